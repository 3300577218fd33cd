// Stand-in for the InMobi SDK's banner view: it serves no ads. loadNewAd answers later on the UI
// thread, completed when the app id has the form of an InMobi one (32 hex digits), else failed;
// a loaded view is a plain solid block of the ad unit's size.
package com.inmobi.androidsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class IMAdView extends FrameLayout
{
	private final String mAppId;
	private IMAdListener mListener = null;

	/**
	 * adUnit is ignored here, unlike InMobi's view, which is sized by it.
	 */
	public IMAdView(Activity activity, int adUnit, String appId)
	{
		super(activity);
		mAppId = appId;
	}

	// The request carries nothing that this stand-in reads.
	public void setIMAdRequest(IMAdRequest request)
	{
	}

	public void setIMAdListener(IMAdListener listener)
	{
		mListener = listener;
	}

	public void loadNewAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if(mAppId == null || !mAppId.matches("[0-9a-fA-F]{32}"))
				{
					mListener.onAdRequestFailed(IMAdView.this, IMAdRequest.ErrorCode.INVALID_REQUEST);
					return;
				}
				// Ad unit 15 is 320x50 dp.
				float density = getResources().getDisplayMetrics().density;
				setMinimumWidth((int) (320 * density));
				setMinimumHeight((int) (50 * density));
				setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
				mListener.onAdRequestCompleted(IMAdView.this);
			}
		});
	}
}
