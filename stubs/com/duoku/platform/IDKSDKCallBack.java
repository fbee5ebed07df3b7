/*
 * Stand-in for the sign-in and payment SDK's callback (an outside service, not rebuilt here):
 * the SDK answers with a JSON string holding a "state_code".
 */
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
