// Stand-in for the InMobi SDK's listener, so the library builds and runs without the real SDK jar.
package com.inmobi.androidsdk;

public interface IMAdListener
{
	void onShowAdScreen(IMAdView adView);

	void onLeaveApplication(IMAdView adView);

	void onDismissAdScreen(IMAdView adView);

	void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);

	void onAdRequestCompleted(IMAdView adView);
}
