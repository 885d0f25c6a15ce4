/*
 * Loads and shows a Pangle express rewarded video for the ad framework. startRequestAd parses the
 * app and slot ids and hands a callback to TI's load gate, which decides whether loadAd runs now,
 * after a delay, or when queued requests are released. loadAd builds a TTAdNative through TI on
 * the UI thread and starts the load; five seconds later it asks TI to release waiting requests.
 * The listener stores the loaded ad, marks it ready once cached, and forwards show, click,
 * completion, reward and close events to the inherited notify methods.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jh.OrrrW.tZlv;
import com.pdragon.common.BaseActivityHelper;

public class Txt extends Es {

	public static final int ADPLAT_ID = 681;
	private TTAdNative adNative;
    private String TAG = ADPLAT_ID + "------TTAd Express Video ";
    private TTRewardVideoAd mTTRewardVideoAd;
    
    /**
     * True only from onRewardVideoCached until the next request or onFinishClearCache; startShowAd
     * requires it.
     */
    private boolean isloaded;
    /**
     * Result from onRewardVerify; the delayed close handler reads it and resets it, so each true
     * result produces at most one reward.
     */
    private boolean isRewardVerify;
    /**
     * Request start time, used only to log how long loading and caching took.
     */
    private long mTime;
    
    
    // 初始化广告
    public Txt(Context ctx, com.jh.YlF.DcQcQ adPlatConfig,
             com.jh.YlF.YlF adPlatListener, com.jh.nt.VGRWz adViewAware) {
    	super(ctx, adPlatConfig, adPlatListener, adViewAware);
    }

    @Override
    public boolean startRequestAd() {
    	log("\u5e7f\u544a\u5f00\u59cb" +" adPlatConfig.platId : " + adPlatConfig.platId);
    	isloaded = false;
    	isRewardVerify = false;
    	//获取各个参数
    	String adidStr = adPlatConfig.adIdVals;
    	String[] adids = adidStr.split(",");
    	// adIdVals holds the app id, then the slot id, separated by a comma; for example "a,b"
    	// gives appid "a" and pid "b".
    	if(adids.length < 2) {
            return false;
        }
    	
    	final String appid = adids[0];
    	final String pid = adids[1];
    	
    	log("appid : " + appid);
    	log("pid : " + pid);
    	
    	//判断相关参数是否为空
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        
        // Requests stop once TI holds both the persisted error flag and an empty GAID.
        if(TI.getInstance().isFailRequest()){
        	return false;
        }
        
        mTime = System.currentTimeMillis();
        
        // Returns true at once. The actual load happens later through this callback: immediately
        // if TI's gate is open, delayed for the first requester, or when TI's timer releases a
        // queued request.
        TI.getInstance().setFirstLoadExpressAdListener(new TI.YlF() {
			
			@Override
			public void onFinish() {
				loadAd(appid, pid);
			}

			@Override
			public void firstLoad() {
				//首次加载延后15秒
				postLoad(appid, pid, 15000);
			}
		});
        return true;
    }
    
    private void postLoad(final String appId, final String pId, long time) {
		// new Handler() binds to the Looper of the calling thread, so postLoad has to run on a
		// thread that has one.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadAd(appId, pId);
			}
		}, time);
	}
    
    private void loadAd(final String appId, final String pId) {
		log(" loadAd 222");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adNative = null;
				// createAdNative also initialises the Pangle SDK with this app id if no earlier
				// call did.
				adNative = TI.getInstance().createAdNative(ctx, appId);
				// 请求广告
				adNative.loadRewardVideoAd(getAdSlot(pId), rewardVideoAdListener);
				
				// Five seconds after this load starts, TI begins releasing queued requests, which
				// puts the first loader's request ahead of theirs.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						TI.getInstance().setLoadExpressAd(ctx);
					}
				}, 5000);
			}
		});

	}

    private AdSlot getAdSlot(String pid) {
    	int w = BaseActivityHelper.getScreenWidth(ctx);
    	int h = BaseActivityHelper.getScreenHeight(ctx);
    	
    	log(" screenWidth \uff1a " + w);
    	log(" screenHeight \uff1a " + h);
    	
    	AdSlot adslot = new AdSlot.Builder()
    		      .setCodeId(pid) //广告位id
    		      .isExpressAd(true) //设置是否整合模版广告
    		      .setExpressViewAcceptedSize(1080f, 1920f) //期望模板广告view的size
    		      .setUserID("") //用户id
    		      .build();
    	return adslot;
	}

	@Override
	public void startShowAd() {
		//判断activity是否可用
        if (ctx == null || ((Activity)ctx).isFinishing())
        {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows only after onRewardVideoAdLoad stored the ad and onRewardVideoCached set
				// isloaded.
				if (mTTRewardVideoAd != null && isloaded){
					mTTRewardVideoAd.showRewardVideoAd((Activity)ctx);
				}
			}
		});
	}
	
	public void onResume() {
    }

    public void onPause() {
    }
    
    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
    	// Clears the loaded flag so isLoaded and startShowAd treat the ad as gone.
    	isloaded = false;
    	if(mTTRewardVideoAd != null){
    		mTTRewardVideoAd.setRewardAdInteractionListener(null);
    	}
    	
    	if (rewardVideoAdListener != null) {
    		rewardVideoAdListener = null;
		}
    }

    @Override
	public void requestTimeOut() {
	}
    
    private void log(String msg) {
    	TAG = adPlatConfig.platId + "------TTAd Express Video ";
    	tZlv.LogDByDebug(TAG + msg);
	}
    
	/**
	 * 视频接口监听
	 */
    TTAdNative.RewardVideoAdListener  rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
		
		@Override
		public void onRewardVideoCached() {
	    	log(" onRewardVideoCached \u89c6\u9891\u7f13\u5b58\u6210\u529f " + (System.currentTimeMillis() - mTime));
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}
			
			// Relies on onRewardVideoAdLoad having stored the ad first; if it has not, the cache
			// event is reported as a failed request.
			if (mTTRewardVideoAd == null) {
				log(" mTTRewardVideoAd is null request failed");
				notifyRequestAdFail(" request failed");
				return;
			}
			isloaded = true;
			notifyRequestAdSuccess();
			

			mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
	
				@Override
				public void onVideoError() {
					log(" ==onVideoError== ");
				}
	
				@Override
				public void onSkippedVideo() {
					log(" ==onSkippedVideo==");
				}
	
				@Override
				public void onAdShow() {
					log(" onAdShow \u5c55\u793a\u5e7f\u544a");
					if (ctx == null || ((Activity)ctx).isFinishing()) {
						return;
					}
					notifyVideoStarted();
				}
	
				@Override
				public void onAdVideoBarClick() {
					log(" onAdVideoBarClick \u70b9\u51fb\u5e7f\u544a");
					if (ctx == null || ((Activity)ctx).isFinishing()) {
						return;
					}
					notifyClickAd();
				}
	
				@Override
				public void onAdClose() {
					log(" onAdClose \u5173\u95ed\u5e7f\u544a");
					
					// Reward and close are sent 500 ms after close, reward first and only if
					// onRewardVerify reported true. The flag is reset, so a second close does not
					// reward again.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (isRewardVerify) {
								notifyVideoRewarded("");
								isRewardVerify = false;
							}
							notifyCloseVideoAd();
						}
					}, 500);
				}
	
				@Override
				public void onVideoComplete() {
					log(" onVideoComplete \u64ad\u5b8c\u5e7f\u544a");
					notifyVideoCompleted();
				}
	
				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
					// Only stores the result; it is acted on when the ad closes.
					isRewardVerify = rewardVerify;
					log(" onRewardVerify \u89c6\u9891\u5956\u52b1");
				}
			});
		}
		
		@Override
		public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}
			
			if (ad == null) {
				log(" ad is null request failed");
				notifyRequestAdFail(" request failed");
				return;
			}
			
			log(" ==onRewardVideoAdLoad==  : " + (System.currentTimeMillis() - mTime));
			
			mTTRewardVideoAd = ad;
		}
		
		@Override
		public void onError(int paramInt, String paramString) {
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}
			
			if (paramInt != -2){//错误码-2不计入失败次数
				// Counted errors accumulate in TI, and the fourth one persists the flag that
				// isFailRequest checks.
				TI.getInstance().setFailCount();
			}
			
			String msg = "paramInt : " + paramInt + " paramString : " + paramString;
			
			log(" \u8bf7\u6c42\u5931\u8d25 msg : "+ msg);
			notifyRequestAdFail(msg);
		}
	};
}
