/*
 * Stand-in for the cocos2d-x engine's Java layer (not part of this project): an Activity that
 * keeps the running instance and runs GL-thread tasks. With no engine and no GL thread here,
 * runOnGLThread runs the task on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	protected static Activity singleAcitivy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		singleAcitivy = this;
	}

	/**
	 * Runs on the UI thread here; cocos2d-x queues it on its GL view.
	 */
	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}
