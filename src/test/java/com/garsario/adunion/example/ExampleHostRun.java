/*
 * Runs the example host activity through create and destroy under Robolectric. It idles the main
 * looper so the banner's load result arrives, then prints the adapter's log lines and its show
 * state before and after destruction.
 */
package com.garsario.adunion.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Runs the example host app under Robolectric and prints what the banner does. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostRun
{
	@Test
	public void run()
	{
		ActivityController<ExampleHostActivity> controller = Robolectric.buildActivity(ExampleHostActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("JoyBannerAdInMobi"))
		{
			System.out.println("log: " + item.msg);
		}
		System.out.println("Banner shows: " + controller.get().mBanner.getShowState());
		controller.destroy();
		// controller.get() still returns the destroyed activity, whose banner was closed and
		// released in onDestroy.
		System.out.println("Banner shows after onDestroy: " + controller.get().mBanner.getShowState());
	}
}
