// Stand-in for the AdMob SDK's banner view: it serves no ads. Loaded with a non-empty id, it is a
// plain solid block of the ad size.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	private final AdSize mAdSize;
	private final String mAdUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		mAdSize = adSize;
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request)
	{
		// Unlike the SDK's AdView, this fetches no ad.
		if(mAdUnitId != null && !mAdUnitId.equals(""))
		{
			float density = getResources().getDisplayMetrics().density;
			setMinimumWidth((int) (mAdSize.mWidth * density));
			setMinimumHeight((int) (mAdSize.mHeight * density));
			setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
		}
	}

	public void destroy()
	{
		setBackground(null);
	}
}
