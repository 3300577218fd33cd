package com.garsario.adunion.example;

import android.app.Activity;
import android.os.Bundle;

import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.bannerads.JoyBannerAdInMobi;

/** The example host app: a game's activity does only this to show the banner. */
public class ExampleHostActivity extends Activity
{
	JoyBannerAdInMobi mBanner = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBanner = new JoyBannerAdInMobi();
		// Showing right after init is allowed, because the show is held until the ad loads.
		mBanner.intiBannerAd(this, JoyBannerAdPosition.POS_MID_BOTTOM, "main");
		mBanner.showBannerAd();
	}

	@Override
	protected void onDestroy()
	{
		// Release removes the banner window and the fallback before the activity goes.
		mBanner.closeBannerAd();
		mBanner.releaseBannerAd();
		super.onDestroy();
	}
}
