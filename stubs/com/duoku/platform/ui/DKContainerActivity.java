/*
 * Stand-in for the sign-in and payment SDK's login screen (an outside service, not rebuilt here):
 * an empty screen that DkPlatform.invokeActivity opens.
 */
package com.duoku.platform.ui;

import android.app.Activity;

public class DKContainerActivity extends Activity {
}
