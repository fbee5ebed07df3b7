/*
 * Stand-in for the sign-in and payment SDK (an outside service, not rebuilt here). It opens the
 * screen it is asked for and keeps the callbacks, but signs nobody in and takes no payment: no
 * kept callback is ever answered by the stand-in itself. Only a test's own call to reply hands
 * one an answer, in the SDK's JSON form. Each call is logged under TAG.
 */
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DkPlatform {
	private static final String TAG = "DkPlatform";
	private static IDKSDKCallBack suspendWindowCallBack;
	private static IDKSDKCallBack activityCallBack;

	public static void init(Context context, DkPlatformSettings settings) {
		Log.d(TAG, "init appid=" + settings.appid + " appkey=" + settings.appkey);
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		activityCallBack = callBack;
		context.startActivity(intent);
	}

	public static void doDKUserLogout() {
		Log.d(TAG, "logout");
	}

	public static void destroy(Context context) {
		Log.d(TAG, "destroy");
	}

	/** Answers the suspend window's callback, or else the last opened screen's, with a reply. */
	public static void reply(boolean toSuspendWindow, String json) {
		(toSuspendWindow ? suspendWindowCallBack : activityCallBack).onResponse(json);
	}
}
