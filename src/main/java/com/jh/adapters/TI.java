/*
 * Holds process-wide Pangle (TTAdSdk) setup and a load gate shared by the Pangle adapters.
 * createAdNative initialises the SDK once, with a config carrying the app name and the GDPR
 * choice, then hands out TTAdNative instances from one shared TTAdManager.
 * setFirstLoadExpressAdListener lets the first requester load and queues later ones.
 * setLoadExpressAd then starts a timer that opens the gate and releases queued listeners one every
 * five seconds. setFailCount and isFailRequest keep a persisted flag that, together with an empty
 * GAID, stops further requests.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.ads.consent.GDPRHelper;
import com.jh.OrrrW.tZlv;
import com.pdragon.common.UserApp;
import com.pdragon.common.pXH_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TI {
	private static TI instance;
	/**
	 * Created lazily by createAdNative; getTTAdManager returns whatever is stored, which is null
	 * before the first createAdNative call.
	 */
	private static TTAdManager ttAdManager;
	/**
	 * Guards TTAdSdk.init so the SDK is configured once per process, with the app id of the first
	 * caller.
	 */
	private static boolean mIsInit = false;
	private static String TAG = "TTAdManagerHolder";
	private static final String KEY_FAIL_IMEI = "key_fail_imei";
	/**
	 * Counts errors in this process only; just the flag it sets is persisted.
	 */
	private int mFailCount = 0;
	// 控制插全屏广告和画中画只请求一次
	private boolean mExpressLoad = false;
	/**
	 * Set by the first setFirstLoadExpressAdListener call or by the banner and native counters;
	 * once it is set, later callers are queued instead of getting firstLoad.
	 */
	private boolean mExpressFirstLoad = false;
	/**
	 * Holds the waiting requesters; an equal listener is not added twice, and entries are never
	 * removed, so setListenerBack indexes into the whole list.
	 */
	private List<YlF> mListLitener = new ArrayList<>();
	/**
	 * Countdown of listeners still to release; setListenerBack and its timer task both write it.
	 */
	private int num;
	private int mBannerRequestTime = 0;
	private int mNativeRequestTime = 0;


	public static TI getInstance() {
		if (instance == null) {
			synchronized (TI.class) {
				if (instance == null) {
					instance = new TI();
				}
			}
		}
		return instance;
	}
	
	public TTAdNative createAdNative(Context context, String appID) {
		init(context, appID);
		tZlv.LogDByDebug("createAdNative mIsInit : " +mIsInit);
		if(ttAdManager == null){
			ttAdManager = TTAdSdk.getAdManager();
		}
		tZlv.LogDByDebug("createAdNative ttAdManager : " +ttAdManager);
		return ttAdManager.createAdNative(context);
	}
	
	public TTAdManager getTTAdManager(){
		return ttAdManager;
	}
	
	public static void init(Context context, String appID) {
		if(!mIsInit){
			// Initialisation must come before TTAdSdk.getAdManager in createAdNative; a later call
			// with a different appID is ignored because the flag is already set.
			TTAdSdk.init(context, buildConfig(context, appID));
			mIsInit = true;
		}
	}
	
	/**
	 * 获取当前应用的名称
	 */
	private static String getAppName(Context c) {
		String appName = null;
		try {
			PackageManager packageManager = null;
			ApplicationInfo applicationInfo = null;
			try {
				packageManager = c.getPackageManager();
				applicationInfo = packageManager.getApplicationInfo(
						UserApp.getAppPkgName(c), 0);
			} catch (PackageManager.NameNotFoundException e) {
				applicationInfo = null;
			}
			// Any exception here leaves appName null, and buildConfig then passes that null to
			// appName.
			appName = (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (Exception e) {

		}
		return appName;
	}
	
	/**
	 * 生成穿山甲SDK初始化配置
	 */
	private static TTAdConfig buildConfig(Context context, String appID) {
		// 应用ID，穿山甲每个媒体应用都会有一个唯一的应用ID。
		TTAdConfig.Builder builder = new TTAdConfig.Builder().appId(appID)
				.useTextureView(true) // 使用TextureView控件播放视频
				// 应用名称
				.appName(getAppName(context))
				.titleBarTheme(1).allowShowPageWhenScreenLock(true) // 允许在锁屏页面展示广告
				.debug(true) // 打开调试日志
				.supportMultiProcess(false) // 不支持多进程
				.coppa(0)
				;

		boolean requestLocationInEeaOrUnknown = GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(context);
		boolean allowShowPersonalAds = GDPRHelper.getInstance().isAllowShowPersonalAds(context);

		tZlv.LogDByDebug("Pangle Adapter \u521d\u59cb\u5316 GDPR\u662f\u5426\u4f4d\u4e8e\u6b27\u76df\uff1a" + requestLocationInEeaOrUnknown + " GDPR\u662f\u5426\u540c\u610f\u4e2a\u6027\u5316\u5e7f\u544a\uff1a" + allowShowPersonalAds);

		// GDPR is set only when the user is in the EEA or the location is unknown: 0 when
		// personalised ads are allowed, 1 otherwise. Everywhere else the builder keeps its
		// default.
		if (requestLocationInEeaOrUnknown) {
			if (allowShowPersonalAds) {
				builder.setGDPR(0);
			} else {
				builder.setGDPR(1);
			}
		}

		return builder.build();
	}
	
	/**
	 * 请求imei异常计数
	 */
	public void setFailCount() {
		mFailCount += 1;
		// The fourth call in a process (count 4 > 3) sets the persisted flag, which survives
		// restarts while mFailCount does not.
		if (mFailCount > 3) {
			// 禁止pangle获取imei
			UserApp.curApp().setSharePrefParamBooleanValue(KEY_FAIL_IMEI, true);
		}
	}

	/**
	 * 检查pangle是否不能继续使用
	 */
	public boolean isFailRequest() {
		if(pXH_2.YlF("NotForbidGaid", false)){
			tZlv.LogDByDebug(TAG + " NotForbidGaid true ");
			return false;
		}
		// Blocking needs both the persisted failure flag and an empty GAID; with the flag set but
		// a GAID present, requests still go ahead.
		boolean getFail = UserApp.curApp().getSharePrefParamBooleanValue(
				KEY_FAIL_IMEI, false);
		if (getFail && getGaidFail()) {
			return true;
		}
		return false;
	}
	
	/**
	 * gaid为空时视为获取失败
	 */
	private boolean getGaidFail(){
		String gaid = com.pdragon.common.utils.nt.YlF().nt();
		tZlv.LogDByDebug(TAG + " gaid : " + gaid);
		if (TextUtils.isEmpty(gaid)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获取插屏和画中画接口加载影响，通过这个来获取是否继续加载
	 */
	public boolean getLoadExpressAd() {
		return mExpressLoad;
	}
	
	/**
	 * 插屏和画中画请求过后，定时通知等待中的回调
	 */
	public void setLoadExpressAd(Context context) {
		setListenerBack(context);
	}
	
	/**
	 * 获取是否已经首次加载过
	 */
	public boolean getFirstLoadExpressAd() {
		return mExpressFirstLoad;
	}
	
	/**
	 * 标记已经首次加载过
	 */
	public void setFirstLoadExpressAd() {
		mExpressFirstLoad = true;
	}
	
	/**
	 * 设置插屏和画中画请求回调
	 */
	public void setFirstLoadExpressAdListener(YlF loadListener) {
		// Three cases: the gate is already open, so the caller loads now; no first load has
		// happened yet, so this caller becomes the first loader; otherwise the caller is queued
		// for setListenerBack.
		if (TI.getInstance().getLoadExpressAd()) {
			tZlv.LogDByDebug(TAG + "setFirstLoadExpressAdListener if ");
			loadListener.onFinish();
		}else{
			tZlv.LogDByDebug(TAG + "setFirstLoadExpressAdListener else ");
			if (!TI.getInstance().getFirstLoadExpressAd()) {
				tZlv.LogDByDebug(TAG + "setFirstLoadExpressAdListener first if ");
				TI.getInstance().setFirstLoadExpressAd();
				loadListener.firstLoad();
			} else {
				tZlv.LogDByDebug(TAG + "setFirstLoadExpressAdListener first else ");
				if (mListLitener != null ) {
					if (!mListLitener.contains(loadListener)) {
						mListLitener.add(loadListener);
					}
				}
			}
		}
	}
	
	public static interface YlF {
		public void firstLoad();
		public void onFinish();
	}
	
	private void setListenerBack(final Context appContext){
		tZlv.LogDByDebug(TAG + "setListenerBack ");
		// Once the gate is open, calls return without starting another timer.
		if (TI.getInstance().getLoadExpressAd()) {
			return;
		}
		num = mListLitener.size();
		tZlv.LogDByDebug(TAG + "setListenerBack num : " +num);
		// Every 5 s the task releases one listener from the end of the list. Trace with three
		// queued: the first tick opens the gate, sets num to 3, calls index 2 and leaves num at 2;
		// the next tick calls index 1; the third calls index 0 and cancels because num was 1. With
		// an empty list, the gate opens and the timer cancels on the first tick. A finishing
		// Activity cancels the timer without opening the gate, and onFinish runs on the timer's
		// thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (appContext != null && !((Activity)appContext).isFinishing()){
					if (!mExpressLoad) {
						mExpressLoad = true;
						num = mListLitener.size();
					}
					if (num > 0) {
						tZlv.LogDByDebug(TAG + "setListenerBack 0");
						mListLitener.get(num -1).onFinish();
						if (num == 1) {
							tZlv.LogDByDebug(TAG + "setListenerBack 11 cancel ");
							timer.cancel();
						}
						num--;
					}else{
						tZlv.LogDByDebug(TAG + "setListenerBack cancel ");
						timer.cancel();
					}
				}else{
					timer.cancel();
				}
			}
		}, 5000, 5000);
	}
	
	/**
	 * banner专用的需要的依赖
	 */
	public void setOnlyBanner(Context appContext){
		// The third banner request made before any first load opens the gate, so later
		// setFirstLoadExpressAdListener callers load at once; listeners already queued are not
		// called here.
		if (!mExpressFirstLoad) {
			mBannerRequestTime++;
			if (mBannerRequestTime > 2) {
				mExpressFirstLoad = true;
				mExpressLoad = true;
			}
		}
	}
	
	/**
	 * 原生专用的需要的依赖
	 */
	public void setOnlyNative(Context appContext){
		// Works like setOnlyBanner but opens the gate on the second native request.
		if (!mExpressFirstLoad) {
			mNativeRequestTime++;
			if (mNativeRequestTime > 1) {
				mExpressFirstLoad = true;
				mExpressLoad = true;
			}
		}
	}
	
	public static int px2dip(Context context, float pxValue) {
		final float scale;
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		scale = metrics.density;
		tZlv.LogDByDebug(TAG + " px2dip scale1 " +scale);
		tZlv.LogDByDebug(TAG + " px2dip scale2 " +context.getResources().getDisplayMetrics().density);
		// Rounds half up for positive values: with density 2.0, 301 px gives 150.5 + 0.5 = 151 dp;
		// the second density is only logged.
		return (int) (pxValue / scale + 0.5f);
	}
	
}
