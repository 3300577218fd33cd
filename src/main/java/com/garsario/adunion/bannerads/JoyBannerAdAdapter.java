/*
 * Contract for one banner network: initialise once with activity, position and placement name,
 * then show or close, and release last.
 */
package com.garsario.adunion.bannerads;

import android.app.Activity;

import com.garsario.adunion.JoyBannerAdPosition;

public abstract class JoyBannerAdAdapter
{
	public abstract void intiBannerAd(Activity act, JoyBannerAdPosition pos, String bannerpoint);

	public abstract void showBannerAd();

	public abstract void closeBannerAd();

	public abstract void releaseBannerAd();

	public abstract boolean getShowState();
}
