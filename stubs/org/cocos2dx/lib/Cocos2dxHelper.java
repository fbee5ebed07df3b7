/*
 * Stand-in for the cocos2d-x engine's Java helper (not part of this project). In the engine,
 * nativeClickExit tells the native game that Back was pressed; with no native game here it logs
 * the call.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void nativeClickExit() {
		Log.d(TAG, "nativeClickExit");
	}
}
