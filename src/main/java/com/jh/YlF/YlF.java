/*
 * Callbacks an adapter uses to report request, playback, reward, click and close events.
 */
package com.jh.YlF;

/**
 * 广告事件监听，由调用方传入
 */
public interface YlF {

	void onRequestAdSuccess();

	void onRequestAdFail(String error);

	void onVideoStarted();

	void onVideoCompleted();

	void onVideoRewarded(String reward);

	void onClickAd();

	void onCloseVideoAd();
}
