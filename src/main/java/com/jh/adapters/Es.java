/*
 * Base for ad adapters. The constructor stores the context, platform config, listener and view
 * holder. Subclasses implement the request, show and lifecycle steps, and each notify method
 * forwards one event straight to the listener. finish sets isTimeOut before the subclass clearing
 * step runs.
 */
package com.jh.adapters;

import android.content.Context;

/**
 * 广告适配器基类：保存配置，把广告事件交给监听
 */
public abstract class Es {

	protected Context ctx;
	protected com.jh.YlF.DcQcQ adPlatConfig;
	protected com.jh.YlF.YlF adPlatListener;
	protected com.jh.nt.VGRWz adViewAware;
	/**
	 * Starts false, and finish is the only code here that sets it; nothing here resets it.
	 */
	protected boolean isTimeOut = false;

	public Es(Context ctx, com.jh.YlF.DcQcQ adPlatConfig, com.jh.YlF.YlF adPlatListener,
			com.jh.nt.VGRWz adViewAware) {
		this.ctx = ctx;
		this.adPlatConfig = adPlatConfig;
		this.adPlatListener = adPlatListener;
		this.adViewAware = adViewAware;
	}

	public abstract boolean startRequestAd();

	public abstract void startShowAd();

	public abstract void onResume();

	public abstract void onPause();

	public abstract boolean isLoaded();

	public abstract void onFinishClearCache();

	// 调用方等待超时时调用
	public abstract void requestTimeOut();

	// 结束请求：之后到达的回调不再处理
	public void finish() {
		isTimeOut = true;
		onFinishClearCache();
	}

	public void notifyRequestAdSuccess() {
		// The listener is used without a null check, so a null listener makes every notify method
		// throw.
		adPlatListener.onRequestAdSuccess();
	}

	public void notifyRequestAdFail(String error) {
		adPlatListener.onRequestAdFail(error);
	}

	public void notifyVideoStarted() {
		adPlatListener.onVideoStarted();
	}

	public void notifyVideoCompleted() {
		adPlatListener.onVideoCompleted();
	}

	public void notifyVideoRewarded(String reward) {
		adPlatListener.onVideoRewarded(reward);
	}

	public void notifyClickAd() {
		adPlatListener.onClickAd();
	}

	public void notifyCloseVideoAd() {
		adPlatListener.onCloseVideoAd();
	}
}
