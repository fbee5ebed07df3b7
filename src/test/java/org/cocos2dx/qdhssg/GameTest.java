package org.cocos2dx.qdhssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.extensions.NotifyAlarm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowGame.class)
public class GameTest {
	/** Records what reaches game's native callbacks. */
	@Implements(game.class)
	public static class ShadowGame extends ShadowActivity {
		/**
		 * Static so the static hooks can reach it. start clears it, or entries would carry over
		 * from one test to the next.
		 */
		static final List<String> nativeCalls = new ArrayList<>();

		@Implementation
		protected static void nativeLoginRet(String uid, String code, String sign, String timestamp) {
			// The timestamp is bracketed so an empty value still shows, as "[]".
			nativeCalls.add("login " + uid + " " + code + " " + sign + " [" + timestamp + "]");
		}

		@Implementation
		protected static void nativeLogoutRet() {
			nativeCalls.add("logout");
		}
	}

	private game activity;

	@Before
	public void start() {
		ShadowGame.nativeCalls.clear();
		activity = Robolectric.buildActivity(game.class).setup().get();
	}

	private Bundle metaData() {
		// Edits change the installed package's meta-data in place, and the getters read it at call
		// time, so a test can change a setting after startup.
		return shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
	}

	private boolean back() {
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private int clickExitCalls() {
		return ShadowLog.getLogsForTag("Cocos2dxHelper").size();
	}

	private static boolean killed() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	private static void idleFor(long ms) {
		// The main looper is paused, so delayed work such as the fade's end runs only as the clock
		// is advanced here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void closeLogoFadesThenDropsTheLoadingLayerOnce() {
		LinearLayout loading = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		activity.closeLogo();
		Animation fade = loading.getAnimation();
		// The fade runs 300 ms, and the logo stays until it ends.
		assertEquals(300, fade.getDuration());
		assertEquals(1, loading.getChildCount());
		idleFor(300);
		assertEquals(0, loading.getChildCount());
		assertEquals(LinearLayout.GONE, loading.getVisibility());

		loading.clearAnimation();
		// The layer is already gone, so a second call starts no new fade.
		activity.closeLogo();
		assertNull(loading.getAnimation());
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsAndTheWindowLapses() {
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		game.setLocalNotification(100, "later", false);

		// The first Back is consumed and forwarded once, which opens the exit window without
		// exiting.
		assertTrue(back());
		assertEquals(1, clickExitCalls());
		// Neither a key-up nor an auto-repeated down (repeat count 1) counts as a second press, as
		// the not-killed check after the wait shows.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
		idleFor(2000);
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
		assertFalse(killed());

		// The window has lapsed, so this is a first press again: one more forward and no exit.
		back();
		assertEquals(2, clickExitCalls());
		assertFalse(killed());
		// A second press inside the window is not forwarded, and it destroys the SDK and kills the
		// process.
		back();
		assertEquals(2, clickExitCalls());
		assertTrue(killed());
		// Index 1, because index 0 is the init line from startup.
		assertEquals("destroy", ShadowLog.getLogsForTag("DkPlatform").get(1).msg);
	}

	@Test
	public void sdkStatusBit0x40ExitsOnTheFirstBack() {
		// 64 is 0x40. With that bit set, the first Back exits at once and is never forwarded.
		metaData().putString("SDK_STATUS", "64");
		back();
		assertEquals(0, clickExitCalls());
		assertTrue(killed());
	}

	@Test
	public void localNotificationsFireAndClearAll() {
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowAlarmManager alarms = shadowOf(am);
		// The first argument times 1000 gives the trigger time, so 1000 becomes a wake-up alarm at
		// 1000000 ms. true turns on the default sound.
		game.setLocalNotification(1000, "harvest", true);
		game.setLocalNotification(2000, "attack", false);
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
		assertEquals(1000000L, scheduled.get(0).triggerAtTime);
		for (ScheduledAlarm alarm : scheduled) {
			alarms.fireAlarm(alarm);
		}
		// Delivers the broadcasts the fired alarms sent, so the notifications get posted.
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(2, shown.size());
		for (Notification n : shown) {
			String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
			boolean harvest = "harvest".equals(text);
			assertTrue(harvest || "attack".equals(text));
			assertEquals(harvest, (n.defaults & Notification.DEFAULT_SOUND) != 0);
			// Each notification has the app name as title, cancels itself on tap and reopens the
			// game activity.
			assertEquals("qdhssg", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			assertEquals(game.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}

		NotifyAlarm.clearAll(activity);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		// Ids stop at 25: later alarms take over slot 25.
		for (int i = 0; i < 30; i++) {
			game.setLocalNotification(3000 + i, "msg" + i, false);
		}
		int maxId = 0;
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Bundle extras = shadowOf(alarm.operation).getSavedIntent().getExtras();
			maxId = Math.max(maxId, extras.getInt("id"));
			// Slot 25 holds the last message, msg29, so ids past 25 overwrite it instead of
			// growing.
			if (extras.getInt("id") == 25) {
				assertEquals("msg29", extras.getString("msg"));
			}
		}
		assertEquals(25, maxId);

		// clearAll frees the slots again.
		NotifyAlarm.clearAll(activity);
		game.setLocalNotification(4000, "a", false);
		game.setLocalNotification(5000, "b", false);
		// Only the two new alarms remain, so none of the thirty earlier ones survive clearAll.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void webViewShowsLoadsPicksAFileAndGoes() {
		LinearLayout webLayer = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The arguments are left, top, width and height in pixels, applied as margins and size.
		activity.displayWebView(10, 20, 300, 200);
		WebView web = (WebView) webLayer.getChildAt(0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
		assertEquals(10, lp.leftMargin);
		assertEquals(20, lp.topMargin);
		assertEquals(300, lp.width);
		assertEquals(200, lp.height);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());

		activity.updateURL("http://localhost/pay.html");
		assertEquals("http://localhost/pay.html", shadowOf(web).getLastLoadedUrl());

		List<Uri> picked = new ArrayList<>();
		// Stands in for the page's upload callback and appends each value it receives.
		ValueCallback<Uri> page = picked::add;
		shadowOf(web).getWebChromeClient().openFileChooser(page, "", "");
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		Uri image = Uri.parse("content://media/1");
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
		// This duplicate arrives after the callback was answered and is dropped, otherwise picked
		// would hold three entries.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
		shadowOf(web).getWebChromeClient().openFileChooser(page, "", "");
		// A cancelled pick answers the waiting callback with null.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals(2, picked.size());
		assertEquals(image, picked.get(0));
		assertNull(picked.get(1));

		activity.removeWebView();
		assertEquals(0, webLayer.getChildCount());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void signInRepliesReachTheNativeSide() {
		game.showLoginView();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(DKContainerActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1001, login.getIntExtra("function_code", 0));

		// Screen-callback replies. State 1021 passes user_id as uid, user_name as code, the
		// session id as sign and an empty timestamp.
		DkPlatform.reply(false, "{\"state_code\":1021,\"user_name\":\"ann\",\"user_id\":\"42\",\"user_sessionid\":\"s1\"}");
		DkPlatform.reply(false, "{\"state_code\":1004}");
		DkPlatform.reply(false, "not json");
		// Suspend-window replies. Across all six replies, exactly one login and then two logouts
		// reach native code, and the non-JSON replies must not throw.
		DkPlatform.reply(true, "{\"state_code\":1004}");
		DkPlatform.reply(true, "not json");
		DkPlatform.reply(true, "{\"state_code\":2005}");
		assertEquals(List.of("login 42 ann s1 []", "logout", "logout"), ShadowGame.nativeCalls);

		// Switching accounts logs out of the SDK first (log index 1, after init) and then reopens
		// the sign-in screen.
		game.switchLoginView();
		assertEquals("logout", ShadowLog.getLogsForTag("DkPlatform").get(1).msg);
		assertEquals(DKContainerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void payViewOpensThePayCentreWithTheOrder() {
		game.showPayView("3", "S3", "r1", "cb", "60 diamonds", 60.9f);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(DKPaycenterActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(2001, pay.getIntExtra("function_code", 0));
		// The price is truncated, so 60.9 becomes "60", with a fixed exchange ratio of 10.
		assertEquals("60", pay.getStringExtra("cp_amount"));
		assertEquals("10", pay.getStringExtra("cp_exchange_ratio"));
		assertTrue(pay.getStringExtra("cp_order_id").matches("[0-9a-f]{32}"));
		// The description joins the first argument, the fourth, a literal 0 and the second with
		// "|".
		assertEquals("3|cb|0|S3", pay.getStringExtra("cp_pay_desc"));
		assertEquals("钻石", pay.getStringExtra("cp_gamebi_name"));
	}

	@Test
	public void queriesForTheNativeSide() {
		assertEquals(0, game.getSDKType());
		metaData().putString("SDK_TYPE", "18");
		// A set SDK_TYPE is offset by 10000, so "18" gives 10018, and an empty string falls back
		// to 0.
		assertEquals(10018, game.getSDKType());
		metaData().putString("SDK_TYPE", "");
		assertEquals(0, game.getSDKType());
		metaData().remove("SDK_LANGUAGE");
		assertEquals(1, game.getAeraLanguage());
		metaData().putString("SDK_LANGUAGE", "3");
		assertEquals(3, game.getAeraLanguage());
		metaData().remove("SDK_STATUS");
		assertEquals(0, game.getSDKStatus());
		metaData().putString("SDK_CHARGE_EXTRA", "extra");
		assertEquals("extra", game.getSDKChargeExtra());
		// An absent key reads as an empty string, not null.
		assertEquals("", activity.getMetaData("NO_SUCH_KEY"));

		assertEquals("1.0", activity.getAppVersionName());
		assertEquals("qdhssg", game.getApplicationName());
		assertEquals("com.funclick.wow.baidu", game.staticGetPackageName());
		assertSame(activity, game.getJavaActivity());
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// 1610612736 bytes is 1.5 GiB. With 1000 bytes more, dividing by 1048576 gives
		// 1536.0009..., truncated to 1536.
		mi.availMem = 1610612736L + 1000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		assertEquals(1536, game.getAvailMemory());
		game.setServerAeraID(7);
		assertEquals("serverid=7", ShadowLog.getLogsForTag("LOGINFO").get(0).msg);
		// The lowercase hex MD5 of "abc", the standard test vector.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", game.getMd5Value("abc"));
		assertTrue(game.makeSerial().matches("[0-9a-f]{32}"));
	}
}
