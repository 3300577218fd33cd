// Stand-in for the InMobi SDK's ad request, so the library builds and runs without the real SDK jar.
package com.inmobi.androidsdk;

public class IMAdRequest
{
	public enum ErrorCode
	{
		INVALID_REQUEST
	}

	// This stand-in serves no ads, live or test, so the mode changes nothing.
	public void setTestMode(boolean testMode)
	{
	}
}
