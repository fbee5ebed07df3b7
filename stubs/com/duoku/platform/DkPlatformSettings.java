/*
 * Stand-in for the sign-in and payment SDK's settings (an outside service, not rebuilt here):
 * it keeps the app's id and key, which DkPlatform.init logs.
 */
package com.duoku.platform;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

	public enum GameCategory {
		ONLINE_Game
	}

	String appid;
	String appkey;

	public void setGameCategory(GameCategory category) {
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setOrient(int orient) {
	}
}
