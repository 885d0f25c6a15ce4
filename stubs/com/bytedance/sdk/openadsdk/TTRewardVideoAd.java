// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): showing plays the video through
// and grants the reward. Answers are posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

	private RewardAdInteractionListener listener;

	public interface RewardAdInteractionListener {

		void onAdShow();

		void onAdVideoBarClick();

		void onAdClose();

		void onVideoComplete();

		void onVideoError();

		void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

		void onSkippedVideo();
	}

	public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showRewardVideoAd(Activity activity) {
		final RewardAdInteractionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			l.onAdShow();
			l.onVideoComplete();
			l.onRewardVerify(true, 1, "reward", 0, "");
			l.onAdClose();
		});
	}
}
