// Stand-in for the InMobi ad SDK (an ad service, not rebuilt here): a placement id above 0 loads a
// video at once, any other fails; show() plays it through. Answers are posted to the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {

	private final long placementId;
	private final InterstitialAdEventListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean ready = false;

	public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
		this.placementId = placementId;
		this.listener = listener;
	}

	public void load() {
		main.post(() -> {
			if (placementId <= 0) {
				listener.onAdLoadFailed(this, new InMobiAdRequestStatus("invalid placement id " + placementId));
				return;
			}
			ready = true;
			listener.onAdReceived(this);
			listener.onAdLoadSucceeded(this);
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		main.post(() -> {
			listener.onAdWillDisplay(this);
			listener.onAdDisplayed(this);
			listener.onRewardsUnlocked(this, new HashMap<>());
			listener.onAdDismissed(this);
		});
	}
}
