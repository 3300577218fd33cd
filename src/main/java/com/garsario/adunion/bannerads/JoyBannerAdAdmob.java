/*
 * Shows an AdMob banner over the activity's content at the chosen gravity, toggling it only by
 * visibility. The ad id comes from the run-time priority table first, and from the packaged
 * properties when that value is null or empty. Show and close post their change to the UI thread.
 * Release detaches and destroys the view, after which show and close do nothing and the state
 * reads false.
 */
package com.garsario.adunion.bannerads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class JoyBannerAdAdmob extends JoyBannerAdAdapter
{
	private Activity mActivity = null;
	private AdView mAdView     = null;

	@Override
	public void intiBannerAd(Activity act, JoyBannerAdPosition pos, String bannerpoint)
	{
		mActivity = act;
		String admobId = JoyAdPriorityPref.getId("admob_id");
		if(admobId == null || admobId.equals(""))
		{
			admobId = JoyAdProperty.get("admob_id");
		}
		mAdView = new AdView(mActivity, AdSize.BANNER, admobId);
		mAdView.setVisibility(View.GONE);
		// addContentView lays the banner over the existing layout instead of replacing it, and the
		// banner stays GONE until show is called.
		mActivity.addContentView(mAdView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, pos.getGravity()));
		mAdView.loadAd(new AdRequest());
	}

	@Override
	public void showBannerAd()
	{
		setVisibility(View.VISIBLE);
	}

	@Override
	public void closeBannerAd()
	{
		setVisibility(View.GONE);
	}

	private void setVisibility(final int visibility)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Checked inside the runnable because a release can null the view before the
				// posted task runs.
				if(mAdView != null)
				{
					mAdView.setVisibility(visibility);
				}
			}
		});
	}

	@Override
	public void releaseBannerAd()
	{
		if(mAdView != null)
		{
			((ViewGroup) mAdView.getParent()).removeView(mAdView);
			mAdView.destroy();
			mAdView = null;
		}
	}

	@Override
	public boolean getShowState()
	{
		return mAdView != null && mAdView.getVisibility() == View.VISIBLE;
	}
}
