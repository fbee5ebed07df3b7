/*
 * Stand-in for the sign-in and payment SDK's settings (an outside service, not rebuilt here):
 * it only keeps what the game sets.
 */
package com.duoku.platform;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

	public enum GameCategory {
		ONLINE_Game, LEISURE_Game
	}

	GameCategory gameCategory;
	String appid;
	String appkey;
	int orient;

	public void setGameCategory(GameCategory category) {
		gameCategory = category;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}
}
