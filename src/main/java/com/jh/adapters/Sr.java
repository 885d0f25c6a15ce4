/*
 * Adapts an InMobi interstitial to the ad framework's video slot. startRequestAd splits the
 * configured ids and checks that the Hywil instance for the network id is initialised. It then
 * creates and loads an InMobiInterstitial on the Activity's UI thread. Results come back through
 * adListener, which updates the mVideoLoaded and isShow flags and forwards events to the inherited
 * notify methods. startShowAd shows the ad only when it is ready and not already on screen, and
 * onFinishClearCache releases the ad and listener references.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jh.OrrrW.tZlv;

import java.util.Map;

/**
 * Inmobi视频广告适配器
 */
public class Sr extends Es {

	/**
	 * Platform id constant for this adapter; the log tag is built from adPlatConfig.platId
	 * instead.
	 */
	public static final int ADPLAT_ID = 106;

	private InMobiInterstitial mVideoAd = null;

	private Long mPid;
	/**
	 * Set only by onAdLoadSucceeded; cleared on request start, load failure, display, display
	 * failure and cache clear; isLoaded reports it.
	 */
	private boolean mVideoLoaded = false;
	/**
	 * True from onAdDisplayed until onAdDismissed; while it is set, startShowAd returns without
	 * showing.
	 */
	private boolean isShow = false;

	// 初始化广告
	public Sr(Context ctx, com.jh.YlF.DcQcQ adPlatConfig, com.jh.YlF.YlF adPlatListener,
			com.jh.nt.VGRWz adViewAware) {
		super(ctx, adPlatConfig, adPlatListener, adViewAware);
	}

	@Override
	public boolean startRequestAd() {
		mVideoLoaded = false;
		isShow = false;
		log("\u5e7f\u544a\u5f00\u59cb");
		// 获取各个参数
		String adIdStr = adPlatConfig.adIdVals;
		// adIdVals holds the network id, then the placement id, separated by a comma; for example
		// "abc,1234" gives adNetId "abc" and mPid 1234, and fewer than two parts rejects the
		// request.
		String[] strs = adIdStr.split(",");
		String adNetId = "";
		// 判断参数个数是否小于2
		if (strs.length < 2) {
			return false;
		}
		adNetId = strs[0];
		// A second part that is not a whole number makes Long.parseLong throw
		// NumberFormatException out of this method.
		mPid = Long.parseLong(strs[1]);

		log("pid : " + mPid);
		// 判断相关参数是否为空
		if (TextUtils.isEmpty(adNetId) || mPid == null) {
			return false;
		}
		// 判断activity是否可用
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		// The request goes out only once the Hywil instance for this network id reports it is
		// initialised; otherwise false is returned and nothing loads.
		Hywil instance = Hywil.getInstance(ctx,
				adNetId);
		boolean isInit = instance.isInit();
		if (isInit) {
			log("start request");
			((Activity) ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mVideoLoaded = false;
					mVideoAd = new InMobiInterstitial(ctx, mPid, adListener);
					mVideoAd.load();
				}
			});
			log("return true");
			return true;
		}
		return false;
	}

	// 展示广告
	public void startShowAd() {
		log(" startShowAd");
		// 判断activity是否可用
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		if (isShow) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// isReady stops show from being called before a successful load or after the ad
				// reference was cleared.
				if (mVideoAd != null && mVideoAd.isReady()) {
					mVideoAd.show();
				}
			}
		});
	}
	
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
		
	}
	
	@Override
	public boolean isLoaded() {
		return mVideoLoaded;
	}

	/**
	 * 关闭并清理缓存
	 */
	public void onFinishClearCache() {
		log(" onFinishClearCache");
		// After this, isLoaded reports false and startShowAd finds no ad to show.
		mVideoLoaded = false;
		if (adListener != null) {
			adListener = null;
		}
		if (mVideoAd != null) {
			mVideoAd = null;
		}
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}

    /**
     * Load callbacks return early once the inherited isTimeOut flag is set or the Activity is
     * finishing. Display, reward, click and dismiss events have no such check and go straight to
     * the notify methods.
     */
    private InterstitialAdEventListener adListener  = new InterstitialAdEventListener(){
        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        	 if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing())
             {
                 return;
             }
            mVideoLoaded =false ;
 			log("onAdLoadFailed");
 			notifyRequestAdFail(inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
        	if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing())
            {
                return;
            }
        	log("onAdReceived");
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        	if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing())
            {
                return;
            }
        	mVideoLoaded = true;
        	log("onAdLoadSucceeded");
 			notifyRequestAdSuccess();
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object>
                map) {
        	// A reward unlock is reported as both a completed video and a reward, with an empty
        	// reward string.
        	log("onRewardsUnlocked");
            notifyVideoCompleted();
    		notifyVideoRewarded("");
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        	mVideoLoaded = false;
    		log("onAdDisplayFailed");
    		// A display failure is reported through the request-failure path, not as a show event.
    		notifyRequestAdFail("onAdDisplayFailed");
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        	log("onAdWillDisplay");
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        	mVideoLoaded = false;
        	isShow = true;
        	log("onAdDisplayed");
    		notifyVideoStarted();
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        	log("onAdClickeds");
    		notifyClickAd();
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        	isShow = false;
        	log("onAdDismissed");
        	notifyCloseVideoAd();
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        	log("onUserLeftApplication");
        }
    };

	/**
	 * The tag is rebuilt on each call from adPlatConfig.platId.
	 */
	private void log(String msg) {
		String TAG = adPlatConfig.platId + "------Inmobi Video ";
		tZlv.LogDByDebug(TAG + msg);
	}
}
