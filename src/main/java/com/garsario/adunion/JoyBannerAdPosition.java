/*
 * Maps nine screen anchors, three across by three down, to Android Gravity bit flags that banner
 * adapters use to place the ad view.
 */
package com.garsario.adunion;

import android.view.Gravity;

public enum JoyBannerAdPosition
{
	POS_LEFT_TOP(Gravity.LEFT|Gravity.TOP),
	POS_MID_TOP(Gravity.CENTER_HORIZONTAL|Gravity.TOP),
	POS_RIGHT_TOP(Gravity.RIGHT|Gravity.TOP),
	POS_LEFT_MID(Gravity.LEFT|Gravity.CENTER_VERTICAL),
	/**
	 * Gravity.CENTER sets both centring flags, horizontal and vertical.
	 */
	POS_MID_MID(Gravity.CENTER),
	POS_MID_RIGHT(Gravity.RIGHT|Gravity.CENTER_VERTICAL),
	POS_LEFT_BOTTOM(Gravity.LEFT|Gravity.BOTTOM),
	POS_MID_BOTTOM(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM),
	POS_RIGHT_BOTTOM(Gravity.RIGHT|Gravity.BOTTOM);

	private final int mGravity;

	JoyBannerAdPosition(int gravity)
	{
		mGravity = gravity;
	}

	public int getGravity()
	{
		return mGravity;
	}
}
