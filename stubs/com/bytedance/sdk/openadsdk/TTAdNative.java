// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): a code id of digits loads a
// reward video at once, any other fails. Answers are posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

	public static final int ERROR_CODE_ID = 400;

	public interface RewardVideoAdListener {

		void onError(int code, String message);

		void onRewardVideoAdLoad(TTRewardVideoAd ad);

		void onRewardVideoCached();
	}

	public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (slot.codeId == null || !slot.codeId.matches("[0-9]+")) {
				listener.onError(ERROR_CODE_ID, "invalid code id " + slot.codeId);
				return;
			}
			listener.onRewardVideoAdLoad(new TTRewardVideoAd());
			listener.onRewardVideoCached();
		});
	}
}
