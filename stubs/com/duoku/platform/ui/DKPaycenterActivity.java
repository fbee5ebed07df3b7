/*
 * Stand-in for the sign-in and payment SDK's pay centre (an outside service, not rebuilt here):
 * an empty screen that DkPlatform.invokeActivity opens.
 */
package com.duoku.platform.ui;

import android.app.Activity;

public class DKPaycenterActivity extends Activity {
}
