/*
 * These Robolectric tests drive the two reward-video adapters against the stub SDKs and record
 * each listener call in one list. Each entry is the method name, plus a colon and the first
 * argument when there is one. The stub answers are posted to the main looper, so each test
 * advances that looper with idle before checking the list. setUp builds a fresh activity and
 * resets the shared TI instance before every test.
 */
package com.jh.adapters;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jh.YlF.DcQcQ;
import com.jh.YlF.YlF;
import com.pdragon.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdaptersTest {

	private final List<String> events = new ArrayList<>();
	/**
	 * A dynamic proxy implements every listener method at once. For example, onVideoRewarded with
	 * an empty reward records "onVideoRewarded:", and a call with no arguments records just the
	 * name.
	 */
	private final YlF listener = (YlF) Proxy.newProxyInstance(YlF.class.getClassLoader(), new Class<?>[] { YlF.class },
			(proxy, method, args) -> {
				events.add(args == null ? method.getName() : method.getName() + ":" + args[0]);
				return null;
			});
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		freshTI();
	}

	// TI is a process-wide singleton: each test starts from a new one
	private static void freshTI() throws Exception {
		Field instance = TI.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private DcQcQ config(int platId, String adIdVals) {
		DcQcQ config = new DcQcQ();
		config.platId = platId;
		config.adIdVals = adIdVals;
		return config;
	}

	private Sr sr(String adIdVals) {
		return new Sr(activity, config(Sr.ADPLAT_ID, adIdVals), listener, null);
	}

	private Txt txt(String adIdVals) {
		return new Txt(activity, config(Txt.ADPLAT_ID, adIdVals), listener, null);
	}

	private static void idle(long millis) {
		// Runs the main-looper tasks that fall due within the given time and advances
		// Robolectric's clock; idle(0) runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Makes two native calls in a row, matching the last test, which expects the second native
	 * call to turn getLoadExpressAd true.
	 */
	private static void openExpressGate() {
		TI.getInstance().setOnlyNative(null);
		TI.getInstance().setOnlyNative(null);
	}

	@Test
	public void srRequestSucceeds() {
		// "acc,123" gives an account id and a placement id above 0, which the stub interstitial
		// loads in one posted task.
		Sr sr = sr("acc,123");
		assertTrue(sr.startRequestAd());
		idle(0);
		assertEquals(asList("onRequestAdSuccess"), events);
		assertTrue(sr.isLoaded());
	}

	@Test
	public void srShowPlaysThroughInOrder() throws Exception {
		Sr sr = sr("acc,123");
		sr.startRequestAd();
		idle(0);
		events.clear();
		sr.startShowAd();
		idle(0);
		// The stub's show posts will-display, displayed, rewards-unlocked and dismissed in one
		// task, and the expected list shows the reward passed on as an empty string.
		assertEquals(asList("onVideoStarted", "onVideoCompleted", "onVideoRewarded:", "onCloseVideoAd"), events);
		assertFalse(sr.isLoaded());

		// leaving the app from the ad does not close it; only the dismissal does
		events.clear();
		// The private adListener field is read so that callbacks can be fired by hand with a null
		// ad.
		Field field = Sr.class.getDeclaredField("adListener");
		field.setAccessible(true);
		InterstitialAdEventListener ad = (InterstitialAdEventListener) field.get(sr);
		ad.onAdDisplayed(null);
		ad.onUserLeftApplication(null);
		assertEquals(asList("onVideoStarted"), events);
		ad.onAdDismissed(null);
		assertEquals(asList("onVideoStarted", "onCloseVideoAd"), events);
	}

	@Test
	public void srRefusesMissingIdsAndFinishingActivity() {
		// False is expected here: "123" has only one value, and ",123" has an empty first one.
		assertFalse(sr("123").startRequestAd());
		assertFalse(sr(",123").startRequestAd());
		// A finishing activity must also refuse the request, and the long idle then shows that no
		// callback was queued.
		activity.finish();
		assertFalse(sr("acc,123").startRequestAd());
		idle(1000);
		assertEquals(asList(), events);
	}

	@Test
	public void srPassesFailureOnAndDropsAnswersAfterTimeOut() {
		// A placement id of 0 makes the stub fail with its message, which reaches the listener
		// after the colon.
		sr("acc,0").startRequestAd();
		idle(0);
		assertEquals(asList("onRequestAdFail:invalid placement id 0"), events);
		events.clear();
		Sr sr = sr("acc,123");
		sr.startRequestAd();
		// The request times out before its posted load runs, so the later answer must not reach
		// the listener.
		sr.requestTimeOut();
		idle(1000);
		assertEquals(asList(), events);
	}

	@Test
	public void txtFirstRequestWaits15sAndNextWaitsForTimer() throws Exception {
		// No express gate is opened here, and the first load is expected to wait 15 s: nothing
		// arrives at 14.9 s, and success arrives at 15 s.
		Txt first = txt("app,456");
		assertTrue(first.startRequestAd());
		idle(14_900);
		assertEquals(asList(), events);
		idle(100);
		assertEquals(asList("onRequestAdSuccess"), events);
		assertTrue(first.isLoaded());

		events.clear();
		Txt second = txt("app,789");
		assertTrue(second.startRequestAd());
		idle(5000); // the first load now starts TI's 5 s timer
		assertFalse(second.isLoaded());
		Txt third = txt("app,790"); // waits too, though it comes after the timer has started
		assertTrue(third.startRequestAd());
		// Polls for at most 20 s of wall-clock time, sleeping 100 ms and then running due
		// main-looper tasks on each pass, until both adapters are loaded.
		for (long end = System.currentTimeMillis() + 20_000; !(second.isLoaded() && third.isLoaded())
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			idle(0);
		}
		assertTrue(second.isLoaded());
		assertTrue(third.isLoaded());
		// Only the two later successes are expected, because the first one was cleared.
		assertEquals(asList("onRequestAdSuccess", "onRequestAdSuccess"), events);
	}

	@Test
	public void txtShowRewardsOnlyVerifiedVideoAfterClose() {
		// With the gate opened, the load is expected to answer within idle(0), unlike the 15 s
		// wait above.
		openExpressGate();
		Txt txt = txt("app,456");
		txt.startRequestAd();
		idle(0);
		events.clear();
		txt.startShowAd();
		idle(0);
		// The Pangle stub posts show, complete, reward-verify and close in one task, yet reward
		// and close are expected only after a further 500 ms.
		assertEquals(asList("onVideoStarted", "onVideoCompleted"), events);
		idle(500);
		assertEquals(asList("onVideoStarted", "onVideoCompleted", "onVideoRewarded:", "onCloseVideoAd"), events);

		events.clear();
		final TTRewardVideoAd.RewardAdInteractionListener[] shown = new TTRewardVideoAd.RewardAdInteractionListener[1];
		// This hand-made ad only keeps the interaction listener, so close can be fired without any
		// reward verification.
		txt.rewardVideoAdListener.onRewardVideoAdLoad(new TTRewardVideoAd() {
			@Override
			public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
				shown[0] = listener;
			}
		});
		txt.rewardVideoAdListener.onRewardVideoCached();
		shown[0].onAdClose();
		idle(500);
		// Load plus cached gives one success, and a close with no verified reward gives close but
		// no reward.
		assertEquals(asList("onRequestAdSuccess", "onCloseVideoAd"), events);
	}

	@Test
	public void txtStopsAfterMoreThanThreeErrorsWithoutGaid() {
		openExpressGate();
		Txt txt = txt("app,bad");
		// These five errors come before any request, and the test expects them not to count toward
		// the limit.
		for (int i = 0; i < 5; i++) {
			txt.rewardVideoAdListener.onError(-2, "not counted");
		}
		events.clear();
		// Each of the four requests gives one failure event, because the code id "bad" is not all
		// digits; after the fourth, the limit is reached.
		for (int i = 0; i < 4; i++) {
			assertFalse(TI.getInstance().isFailRequest());
			assertTrue(txt.startRequestAd());
			idle(0);
		}
		assertEquals(4, events.size());
		assertTrue(TI.getInstance().isFailRequest());
		// With more than three errors and no gaid, the request is refused.
		assertFalse(txt.startRequestAd());

		// Storing a gaid lets the request through, and removing it makes the request refused
		// again.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("gaid", "id").commit();
		assertTrue(txt.startRequestAd());
		PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("gaid").commit();
		assertFalse(txt.startRequestAd());
		// Setting the NotForbidGaid preference to true through the application also lets the
		// request through without a gaid.
		UserApp.curApp().setSharePrefParamBooleanValue("NotForbidGaid", true);
		assertTrue(txt.startRequestAd());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void tiOpensGateOnThirdBannerOrSecondNativeAndConvertsPx() throws Exception {
		// The gate is expected to open on the third banner call, not the second.
		TI.getInstance().setOnlyBanner(null);
		TI.getInstance().setOnlyBanner(null);
		assertFalse(TI.getInstance().getLoadExpressAd());
		TI.getInstance().setOnlyBanner(null);
		assertTrue(TI.getInstance().getLoadExpressAd());

		freshTI();
		TI.getInstance().setOnlyNative(null);
		assertFalse(TI.getInstance().getLoadExpressAd());
		TI.getInstance().setOnlyNative(null);
		assertTrue(TI.getInstance().getLoadExpressAd());

		// xhdpi means density 2, so 100 px is expected to be 50 dp.
		assertEquals(50, TI.px2dip(activity, 100));
	}
}
