/*
 * Runs each adapter once against the stub SDKs and prints every listener event. This shows the
 * call order a caller uses: construct with context, config and listener, call startRequestAd,
 * wait, check isLoaded, then call startShowAd. The ids come from the inmobi and pangle system
 * properties, falling back to values the stubs accept.
 */
package com.jh.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jh.YlF.DcQcQ;
import com.jh.YlF.YlF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The caller's part: mvn -B test -Dtest=RewardVideoExample -Dinmobi=acc,123 -Dpangle=app,456
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		run("InMobi", new Sr(activity, config(Sr.ADPLAT_ID, System.getProperty("inmobi", "acc,123")), listener("InMobi"), null));
		run("Pangle", new Txt(activity, config(Txt.ADPLAT_ID, System.getProperty("pangle", "app,456")), listener("Pangle"), null));
	}

	private static void run(String name, Es adapter) {
		System.out.println(name + " startRequestAd: " + adapter.startRequestAd());
		// Twenty looper seconds covers the 15 s first Pangle load that the tests expect.
		idle(20);
		// Only a loaded ad is shown; after a failed or unfinished request, this just returns.
		if (!adapter.isLoaded()) {
			return;
		}
		adapter.startShowAd();
		idle(1);
	}

	/**
	 * Runs the main-looper tasks that fall due within the given seconds, which is where the stub
	 * answers are posted.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static DcQcQ config(int platId, String adIdVals) {
		DcQcQ config = new DcQcQ();
		config.platId = platId;
		config.adIdVals = adIdVals;
		return config;
	}

	private static YlF listener(final String name) {
		return new YlF() {
			public void onRequestAdSuccess() { System.out.println(name + ": request success"); }
			public void onRequestAdFail(String error) { System.out.println(name + ": request failed: " + error); }
			public void onVideoStarted() { System.out.println(name + ": video started"); }
			public void onVideoCompleted() { System.out.println(name + ": video completed"); }
			public void onVideoRewarded(String reward) { System.out.println(name + ": video rewarded"); }
			public void onClickAd() { System.out.println(name + ": clicked"); }
			public void onCloseVideoAd() { System.out.println(name + ": video closed"); }
		};
	}
}
