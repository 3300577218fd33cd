/*
 * Shows a banner ad in a floating window laid over the activity, with a close button in its
 * top-right corner, and keeps a JoyBannerAdAdmob banner as a fallback until this ad loads.
 * intiBannerAd reads the screen size and app id, then calls initUi to add the window and start the
 * load, then creates the fallback. showBannerAd, closeBannerAd and the close button all go through
 * setShow, which only records a pending show until a load completes. The load-completed callback
 * replays that pending show and releases the fallback. The close button hides the banner and
 * starts a 30-second countdown that shows it again unless closeBannerAd was called after the last
 * showBannerAd.
 */
package com.garsario.adunion.bannerads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdUtils;

import java.util.Timer;
import java.util.TimerTask;

public class JoyBannerAdInMobi extends JoyBannerAdAdapter
{
	private final static String TAG = "JoyBannerAdInMobi";
	
	/**
	 * Null until initUi runs; setShow, releaseBannerAd and getShowState test it for null to tell
	 * whether the UI exists.
	 */
	private IMAdView imAdView;
	
	private String mInmobiId          = null;
	
	private Drawable mDrawable        = null;
	private ImageButton mCloseBtn     = null;
	
	private Activity mActivity    = null;
    /**
     * Size level for the close image loaded in intiBannerAd; initUi then builds its own button
     * from an image loaded without a level and stores it in mCloseBtn.
     */
    private int mAdmobCloseSizeLevel = 2;
	JoyBannerAdPosition mPosition = JoyBannerAdPosition.POS_LEFT_TOP;
	
	/**
	 * Set only by onAdRequestCompleted and never cleared here, so after the first load setShow
	 * acts at once and later intiBannerAd calls do nothing.
	 */
	private boolean   mRequestDone    = false;
	/**
	 * Show request recorded by setShow while no ad has loaded, replayed once by
	 * onAdRequestCompleted.
	 */
	private boolean   mHaveShowBanner = false;
	
	/**
	 * True after showBannerAd and false after closeBannerAd, so the countdown reshows only a
	 * banner the app still wants.
	 */
	private boolean  mCanShow  = false;
	private boolean  mLoadTime = false;
	
	private IMAdRequest adRequest     = null;
	private WindowManager windowManager           = null;
    private WindowManager.LayoutParams wmParams   = null;
	private Timer timer = null;
	
	private JoyBannerAdAdmob mAdmobBanner = null;
	private RelativeLayout mLayout   = null;
	
	int mScreenWidth = 0;
	int mScreenHeight = 0;
	
	@Override
	public void intiBannerAd(Activity act, JoyBannerAdPosition pos,
			String bannerpoint)
	{
		// Everything here is skipped once an ad has loaded, so a second init after success keeps
		// the first activity, position and views; before that, it releases the first ones.
		if(!mRequestDone)
		{
			releaseBannerAd();
			mActivity = act;
			mPosition = pos;
			
			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			mScreenWidth = metrics.widthPixels;
			mScreenHeight = metrics.heightPixels;
			
			// A stored priority id wins; a null or empty one falls back to the configured property
			// value.
			String _inmobi = JoyAdPriorityPref.getId("inmobi_appid");
			if(_inmobi == null || _inmobi.equals(""))
			{
				mInmobiId = JoyAdProperty.get("inmobi_appid");
			}
			else
			{
				mInmobiId = _inmobi;
			}
			
			//初始化关闭按钮
			mDrawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png", mAdmobCloseSizeLevel);
			mCloseBtn = new ImageButton(mActivity);
			
			mCloseBtn.setBackgroundDrawable(mDrawable);
			
			mCloseBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setShow(false);
				    StartReviewTimer();
				}
			});
			
			mCloseBtn.setVisibility(View.GONE);
			// initUi reads mActivity, mPosition, the screen size and mInmobiId, so it must run
			// after they are set above.
			initUi();
			
			mAdmobBanner = new JoyBannerAdAdmob();
			mAdmobBanner.intiBannerAd(mActivity, mPosition, bannerpoint);
		}
	}
	
	private void initUi()
	{
		Drawable bgDrawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png");
		mCloseBtn = new ImageButton(mActivity);
		
		mCloseBtn.setBackgroundDrawable(bgDrawable);
		
		mCloseBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setShow(false);
			    StartReviewTimer();
			}
		});
		
		mCloseBtn.setVisibility(View.GONE);
		
		// Create an ad instance (15 is the ad unit size id).
		imAdView = new IMAdView(mActivity, 15,
				            mInmobiId);
		// Create an ad request.
		adRequest = new IMAdRequest();
		adRequest.setTestMode(false);
		
		// Set the ad request to imAdView and specify the listener
		imAdView.setIMAdRequest(adRequest);
		imAdView.setIMAdListener(new IMAdListener()
		{
			public void onShowAdScreen(IMAdView adView)
			{
				Log.e(TAG, "onShowAdScreen");
			}

			public void onLeaveApplication(IMAdView adView)
			{
				Log.e(TAG, "onLeaveApplication");
			}

			public void onDismissAdScreen(IMAdView adView)
			{
				Log.e(TAG, "onDismissAdScreen");
			}

			public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode)
			{
				Log.e(TAG, "onAdRequestFailed");
				
				// On a failed request the fallback banner created in intiBannerAd is shown if a
				// show is pending; it stays until a later request succeeds.
				if(mHaveShowBanner && mAdmobBanner != null && !mAdmobBanner.equals(""))
				{
					mAdmobBanner.showBannerAd();
				}
			}

			public void onAdRequestCompleted(IMAdView adView)
			{
				Log.e(TAG, "onAdRequestCompleted");
				mRequestDone = true;
				
				// mRequestDone is already true here, so showBannerAd now makes the views visible
				// instead of recording a request.
				if(mHaveShowBanner)
				{
					showBannerAd();
					mHaveShowBanner = false;
				}
				
				// With the primary ad loaded the fallback is closed and dropped; later calls skip
				// it because the field is null.
				if(mAdmobBanner != null && !mAdmobBanner.equals(""))
				{
					mAdmobBanner.closeBannerAd();
					mAdmobBanner.releaseBannerAd();
					mAdmobBanner = null;
				}
			}
		});

		DisplayMetrics DM = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(DM);
		Log.e(TAG, "Width : " + DM.widthPixels + "Height : " + DM.heightPixels);
		
		// Maps the requested position to window gravity; an unlisted position falls back to
		// left-top.
		int gravity = Gravity.TOP|Gravity.LEFT;
		switch (mPosition)
		{
		case POS_LEFT_TOP:
			gravity = Gravity.LEFT|Gravity.TOP;
			break;
		case POS_MID_TOP:
			gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
			break;
		case POS_RIGHT_TOP:
			gravity = Gravity.RIGHT|Gravity.TOP;
			break;
		case POS_LEFT_MID:
			gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
			break;
		case POS_MID_MID:
			gravity = Gravity.CENTER;
			break;
		case POS_MID_RIGHT:
			gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			break;
		case POS_LEFT_BOTTOM:
			gravity = Gravity.LEFT|Gravity.BOTTOM;
			break;
		case POS_MID_BOTTOM:
			gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
			break;
		case POS_RIGHT_BOTTOM:
			gravity = Gravity.RIGHT|Gravity.BOTTOM;
			break;
		default:
			gravity = Gravity.TOP|Gravity.LEFT;
			break;
		}
		// 获取WindowManager
		windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();

		// 设置LayoutParams(全局变量）相关参数
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		wmParams.format = PixelFormat.RGBA_8888;
		// The overlay takes no key focus, so key input stays with the activity beneath it.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		// Width starts as the shorter screen side and is snapped: 600 gives 320, 720 gives 640,
		// 730 gives 430, 1080 gives 320, and 480 (below 552) stays 480.
		int initialSize = mScreenWidth > mScreenHeight ? mScreenHeight : mScreenWidth;
		if(initialSize >= 552 && initialSize < 640)
			initialSize = 320;
		
		if(initialSize >= 640 && initialSize <= 720)
			initialSize = 640;
		
		if(initialSize > 720 && initialSize <= 740)
			initialSize = 430;
		
		if(initialSize > 740 )
			initialSize = 320;
		
		wmParams.width = initialSize;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		RelativeLayout.LayoutParams  rlBtnCloseParams = new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		int btnWidth = mCloseBtn.getBackground().getIntrinsicWidth();
		int btnHeight = mCloseBtn.getBackground().getIntrinsicHeight();
		int displayWidth = display.getWidth();
		int displayHeight = display.getHeight();
		Log.e(TAG, "Window Width : " + displayWidth + "Height : " + displayHeight);

		// The close button takes the image's minimum size and sits over the ad in the layout's
		// top-right corner.
		rlBtnCloseParams.width = bgDrawable.getMinimumWidth();
		rlBtnCloseParams.height = bgDrawable.getMinimumHeight();
		rlBtnCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlBtnCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		mLayout = new RelativeLayout(mActivity);
		mLayout.removeAllViewsInLayout();
		mLayout.addView(imAdView);
		mLayout.addView(mCloseBtn, rlBtnCloseParams);
		
		wmParams.gravity = gravity; // 调整悬浮窗口位置
		
		// The window is added now, but the ad view starts GONE and the close button is GONE too,
		// so nothing shows until a load completes and a show follows.
		windowManager.addView(mLayout, wmParams);
		
		imAdView.loadNewAd();
		imAdView.setVisibility(View.GONE);
	}

	@Override
	public void showBannerAd() 
	{
		mCanShow = true;
		setShow(true);
		
		if(mAdmobBanner != null && !mAdmobBanner.equals(""))
		{
			mAdmobBanner.showBannerAd();
		}
	}
	
	 /**
	  * Until an ad has loaded, a show or hide only records whether a show is pending, so a hide
	  * before load cancels an earlier show.
	  */
	 public synchronized void setShow(boolean ishow)
	 {
		 // After a load, visibility changes are posted with runOnUiThread so views are touched on
		 // the UI thread whatever thread calls setShow; synchronized keeps flag updates from
		 // interleaving.
		 if(mRequestDone)
		 {	 	 
			 if (ishow)
			 {
		    	 // 显示
			     mActivity.runOnUiThread(new Runnable()
			     {
					@Override
					public void run() 
					{
						if (imAdView != null)
						{ 
							imAdView.setVisibility(View.VISIBLE);
							mCloseBtn.setVisibility(View.VISIBLE);
						}
					}  
			     });
		    }
		    else
		    {
		    	 // 隐藏 
		    	mActivity.runOnUiThread(new Runnable()
			    {
					@Override
					public void run() 
					{
						if (imAdView != null)
						{ 
							imAdView.setVisibility(View.GONE);
							mCloseBtn.setVisibility(View.GONE);
						}
					}
			    });
		    }
		 }
		 else
		 {
			 mHaveShowBanner = ishow;
		 }
	 }

	 public class TimerTaskTest extends TimerTask
	 {
		public void run()
		{
			// Requests a fresh ad on each run; it expects imAdView to exist already.
			imAdView.loadNewAd();
		}
	 }

	@Override
	public void releaseBannerAd() 
	{
		try
		{
			if (imAdView != null)
			{ 
				// Before a load this only clears a pending show; after one it hides both views.
				setShow(false);    
				if (timer != null)
    	    		timer.cancel();
				if (mLayout != null)
				{
    	        	mLayout.removeAllViews();
    	        	// Undoes the addView in initUi so the overlay window leaves the activity.
    	        	windowManager.removeView(mLayout);
				}
    	        imAdView.removeAllViewsInLayout();
		    }
			
			// The fallback is released even when the primary view was never built.
			if(mAdmobBanner != null && !mAdmobBanner.equals(""))
			{
				mAdmobBanner.closeBannerAd();
				mAdmobBanner.releaseBannerAd();
				mAdmobBanner = null;
			}
		}
        catch(Exception e){}
	}

	@Override
	public void closeBannerAd() 
	{		 
		// Clearing mCanShow also stops any running countdown from reshowing the banner when it
		// finishes.
		mCanShow  = false;
        setShow(false);
        
        if(mAdmobBanner != null && !mAdmobBanner.equals(""))
		{
			mAdmobBanner.closeBannerAd();
		}
	}
	
    public void StartReviewTimer()
    {
    	// Counts 30 seconds in 1-second ticks, but only onFinish acts; each close press starts a
    	// new countdown and earlier ones keep running.
    	CountDownTimer m_CountDownTimer = new CountDownTimer(30 * 1000, 1000)
	    {
			@Override
			public void onTick(long millisUntilFinished)
			{
			}
			
			@Override
			public void onFinish()
			{
				if(mCanShow)
				{
			       setShow(true);
				}
			}
		};
		
		m_CountDownTimer.start();
    }

	@Override
	public boolean getShowState() 
	{
		// Before a load the ad view stays GONE, so this reports false even if a show is pending.
		return imAdView != null && imAdView.getVisibility() == View.VISIBLE;
	}
}
