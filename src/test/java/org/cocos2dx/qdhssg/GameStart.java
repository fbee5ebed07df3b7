/*
 * Starts the game activity as the system would and presses Back once to capture the exit toast. It
 * prints the app name, package, layers, channel id and exit text, then checks the startup setup:
 * sensor landscape, keep-screen-on, a white loading layer with the logo above the web layer, and
 * the SDK's init log.
 */
package org.cocos2dx.qdhssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.funclick.wow.baidu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts the game as its host does and prints what a player sees and what the game read. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void startShowsLogoOverWebLayerAndReadsAssets() {
		game activity = Robolectric.buildActivity(game.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view holds two layers, the web layer first and the loading layer drawn above
		// it second.
		LinearLayout webLayer = (LinearLayout) content.getChildAt(0);
		LinearLayout loading = (LinearLayout) content.getChildAt(1);
		ImageView logo = (ImageView) loading.getChildAt(0);
		// The exit text is what the first Back shows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Read right after one press, since a second Back inside the exit window ends the process.
		String exitText = ShadowToast.getTextOfLatestToast();

		System.out.println("app: " + game.getApplicationName() + " (" + game.staticGetPackageName() + ")");
		System.out.println("layers: web layer with " + webLayer.getChildCount()
				+ " views, under the white loading layer showing the logo");
		System.out.println("channel id: " + game.getSDKCode() + ", exit text: " + exitText);

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// 0xFFFFFFFF is opaque white as an ARGB int.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) loading.getBackground()).getColor());
		assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals("10000", game.getSDKCode());
		assertEquals("再按一次返回键退出游戏", exitText);
		// Entry 0 is the SDK's first log line, written by DkPlatform.init with the id and key the
		// game configured.
		assertEquals("init appid=dk-appid appkey=dk-appkey",
				ShadowLog.getLogsForTag("DkPlatform").get(0).msg);
	}
}
