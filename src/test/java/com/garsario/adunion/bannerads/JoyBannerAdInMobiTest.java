/*
 * Robolectric tests of the InMobi banner adapter. Each test builds a real activity, initialises
 * the banner, and takes the banner's layout as the last view added to the window manager. That
 * layout holds the ad at child 0 and a close button at child 1, while an AdView in the activity
 * content acts as a fallback. Idling the main looper delivers the asynchronous load result, so
 * assertions made before and after idle separate pending state from loaded state.
 */
package com.garsario.adunion.bannerads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdUtils;
import com.google.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class JoyBannerAdInMobiTest
{
	private Activity mActivity;
	private JoyBannerAdInMobi mBanner;
	private ViewGroup mLayout;

	private void init(JoyBannerAdPosition pos)
	{
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mBanner = new JoyBannerAdInMobi();
		mBanner.intiBannerAd(mActivity, pos, "main");
		List<View> views = windowViews();
		// The banner's window is taken as the most recent one, so no other window may be added
		// between init and this lookup.
		mLayout = (ViewGroup) views.get(views.size() - 1);
	}

	private List<View> windowViews()
	{
		return ((ShadowWindowManagerImpl) Shadow.extract(mActivity.getWindowManager())).getViews();
	}

	private static void idle(int seconds)
	{
		// A zero duration still runs tasks already due, such as the posted load result; longer
		// durations also fire delayed tasks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private View closeButton()
	{
		return mLayout.getChildAt(1);
	}

	private AdView fallback()
	{
		ViewGroup content = mActivity.findViewById(android.R.id.content);
		for(int i = 0; i < content.getChildCount(); i++)
		{
			// Found by type, so it returns null once the fallback is removed or if it was never
			// added.
			if(content.getChildAt(i) instanceof AdView)
				return (AdView) content.getChildAt(i);
		}
		return null;
	}

	@After
	public void clearPriorityIds()
	{
		// Priority ids are static and would carry over into later tests without this reset.
		JoyAdPriorityPref.setId("inmobi_appid", null);
	}

	@Test
	public void initAddsHiddenBannerWindowAndFallback()
	{
		init(JoyBannerAdPosition.POS_MID_BOTTOM);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) mLayout.getLayoutParams();
		assertEquals(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, params.gravity);
		assertEquals(320, params.width);
		assertEquals(View.GONE, mLayout.getChildAt(0).getVisibility());
		assertEquals(View.GONE, closeButton().getVisibility());
		assertEquals(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, ((FrameLayout.LayoutParams) fallback().getLayoutParams()).gravity);
		assertEquals(View.GONE, fallback().getVisibility());
	}

	@Test
	public void widthComesFromShorterSideInBands()
	{
		// Each row is screen width dp, height dp and the expected layout width at mdpi. The
		// shorter side decides, so 600x900 and 1000x600 both give 320.
		int[][] cases = {{500, 900, 500}, {600, 900, 320}, {700, 900, 640}, {730, 900, 430}, {1080, 1920, 320}, {1000, 600, 320}};
		for(int[] c : cases)
		{
			// The qualifiers apply to activities built afterwards, which is why init runs again
			// for each case.
			RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp-mdpi");
			init(JoyBannerAdPosition.POS_LEFT_TOP);
			assertEquals(c[0] + "x" + c[1], c[2], mLayout.getLayoutParams().width);
		}
	}

	@Test
	public void showBeforeLoadIsReplayedOnceLoaded()
	{
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		mBanner.showBannerAd();
		// A show before the load completes is held back, so the state stays false until idle
		// delivers the result.
		assertFalse(mBanner.getShowState());
		idle(0);
		assertTrue(mBanner.getShowState());
		assertEquals(View.VISIBLE, closeButton().getVisibility());
	}

	@Test
	public void hideBeforeLoadLeavesNoPendingShow()
	{
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		mBanner.showBannerAd();
		// A close while the load is pending cancels the held show, so loading leaves the banner
		// hidden; once loaded, show and close take effect at once.
		mBanner.closeBannerAd();
		idle(0);
		assertFalse(mBanner.getShowState());
		mBanner.showBannerAd();
		assertTrue(mBanner.getShowState());
		mBanner.closeBannerAd();
		assertFalse(mBanner.getShowState());
		assertEquals(View.GONE, closeButton().getVisibility());
	}

	@Test
	public void completedLoadDropsFallback()
	{
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		mBanner.showBannerAd();
		AdView fallback = fallback();
		// Before the load completes, show reveals the fallback instead, and the completed load
		// then removes it from the content.
		assertEquals(View.VISIBLE, fallback.getVisibility());
		idle(0);
		assertNull(fallback.getParent());
	}

	@Test
	public void priorityIdWinsAndFailedLoadShowsFallbackOnlyIfAsked()
	{
		// Not 32 hex digits, so this load fails. The fallback appears only when show is called,
		// and the banner state stays false.
		JoyAdPriorityPref.setId("inmobi_appid", "not-an-inmobi-id");
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		idle(0);
		assertEquals(View.GONE, fallback().getVisibility());
		mBanner.showBannerAd();
		assertEquals(View.VISIBLE, fallback().getVisibility());
		assertFalse(mBanner.getShowState());

		// An empty priority id is not used, and after idle no fallback is left in the content.
		JoyAdPriorityPref.setId("inmobi_appid", "");
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		idle(0);
		assertNull(fallback());
	}

	@Test
	public void closeButtonHidesUntilReviewUnlessClosed()
	{
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		idle(0);
		mBanner.showBannerAd();
		// A click on close hides the banner, and 30 seconds later it shows again by itself.
		closeButton().performClick();
		assertFalse(mBanner.getShowState());
		idle(30);
		assertTrue(mBanner.getShowState());

		closeButton().performClick();
		// An explicit close after the click cancels that scheduled re-show.
		mBanner.closeBannerAd();
		idle(30);
		assertFalse(mBanner.getShowState());
	}

	@Test
	public void releaseClearsLayoutAndFallback()
	{
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		mBanner.showBannerAd();
		mBanner.releaseBannerAd();
		// Release empties the layout, removes its window and removes the fallback from the
		// content.
		assertEquals(0, mLayout.getChildCount());
		assertFalse(windowViews().contains(mLayout));
		assertNull(fallback());
	}

	@Test
	public void timerTaskLoadsAgain()
	{
		init(JoyBannerAdPosition.POS_LEFT_TOP);
		idle(0);
		// TimerTaskTest is an inner class of the adapter, so it is built through the banner
		// instance, and running it requests another ad.
		mBanner.new TimerTaskTest().run();
		idle(0);
		int completed = 0;
		// One completion comes from init and one from the timer task.
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("JoyBannerAdInMobi"))
		{
			if(item.msg.equals("onAdRequestCompleted"))
				completed++;
		}
		assertEquals(2, completed);
	}

	@Test
	public void picturesScaleByLevelAndMissingOnesAreNull()
	{
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		int width = JoyAdUtils.GetPicFromFile(mActivity, "close.png").getIntrinsicWidth();
		assertEquals(2 * width, JoyAdUtils.GetPicFromFile(mActivity, "close.png", 2).getIntrinsicWidth());
		// A missing asset gives null rather than an exception.
		assertNull(JoyAdUtils.GetPicFromFile(mActivity, "missing.png"));
	}
}
