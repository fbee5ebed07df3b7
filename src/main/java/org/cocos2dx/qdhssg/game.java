/*
 * Hosts the Cocos2d-x game in a landscape activity and bridges it to the Dk platform SDK and to
 * Android services. onCreate stores the instance in actInstance, layers a web container and a
 * white logo screen over the game view, reads channel and exit-text settings from assets and
 * initialises the SDK from manifest meta-data. The static methods rely on actInstance being set
 * and move UI work onto the UI thread. Login and logout results travel back to native code on the
 * GL thread. Back-key handling, embedded web pages and the SDK's login and payment screens all run
 * through this activity.
 */
package org.cocos2dx.qdhssg;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkPlatformSettings.GameCategory;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.funclick.wow.baidu.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.extensions.NotifyAlarm;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class game extends Cocos2dxActivity {
	/**
	 * Toast text for the first back press, filled from the exit_text entry of gameconf.txt; it
	 * stays empty if the asset or the key is absent.
	 */
	private String m_exittext = "";
	/**
	 * First line of sourceid.dat, returned by getSDKCode; an empty file leaves it null because
	 * readLine returns null.
	 */
	private static String m_fromid = "";
	/**
	 * Set in onCreate; every static helper below dereferences it, so they may only run after the
	 * activity has been created.
	 */
	public static game actInstance;
	private static String m_serverid = "";
	private LinearLayout m_loading;
	private LinearLayout m_webLayout;
	private WebView m_webView;
	/**
	 * Pairs of names and numeric codes; only androidNone is read here, as the fallback 0 returned
	 * by getSDKType.
	 */
	enum TargetSDK {
		android3K(10001),
		androidDJ(10006), 
		androidMP(10016), 
		androidZD(10018), 
		androidJD(10021),
		androidJF(10030),
		androidLY(10034),
		androidE7(10037),
		androidYX(10040),
		android3G(10042),
		androidCG(10045),
		androidNone(0);
		
		private int value = 0;

		private TargetSDK(int val) {
			this.value = val;
		}
		public int value() {
			return this.value;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// On API 9 and above, sensor landscape lets the game follow the device into either
		// landscape direction; older levels get fixed landscape.
		if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 9) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		actInstance = this;
		
		// The web container is added before the loading layer, so the loading layer is drawn on
		// top of it until closeLogo removes it.
		m_webLayout = new LinearLayout(this);
		actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Config is read before the UI is finished so that m_exittext and m_fromid are ready
		// before any back press or getSDKCode call.
		getGameConfig();
		// 创建loading层.
		m_loading = new LinearLayout(this);
		actInstance.addContentView(m_loading, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		m_loading.setBackgroundColor(0XFFFFFFFF);
		// 创建Logo.
		ImageView iv = new ImageView(this);
		m_loading.addView(iv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ScaleType.FIT_CENTER);
		iv.setImageResource(R.drawable.logo);
		
		NotifyAlarm.clearAll(this);
		// 多酷SDK
		initSDK();
	}
	
	/**
	 * Each asset is read in its own try block, so a missing sourceid.dat does not stop
	 * gameconf.txt from being read.
	 */
	private void getGameConfig() {
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open("sourceid.dat"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			LineNumberReader reader = new LineNumberReader(bufReader);
			m_fromid = reader.readLine();
			reader.close();
			bufReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open("gameconf.txt"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			LineNumberReader reader = new LineNumberReader(bufReader);
			String line;
			while ((line = reader.readLine()) != null) {
				// Only the text before the first '=' and between the first and second '=' is used,
				// so exit_text=a=b yields "a"; an exit_text line with no '=' throws, and the catch
				// below ends the read there.
				String[] strArray = line.split("=");
				if ("exit_text".equals(strArray[0])) {
					m_exittext = strArray[1];
				}
			}
			reader.close();
			bufReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * App id and key come from manifest meta-data; missing entries arrive as empty strings rather
	 * than null.
	 */
	private void initSDK() {
		String newappid = getMetaData("APPID");
		String newappkey = getMetaData("APPKEY");
		Log.d("INIT", "APPID=" + newappid);
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(GameCategory.ONLINE_Game);// 大型网游请选择ONLINE_Game；休闲游戏请选择LEISURE_Game
		appInfo.setAppid(newappid);
		appInfo.setAppkey(newappkey);
		appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
		DkPlatform.init(this, appInfo);// 应用程序初始化

		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() { // 设置注销登录、充值、切换账号、退出游戏按钮的回调
					@Override
					public void onResponse(String paramString) {
						// If the response cannot be parsed, the code stays 0 and no branch is
						// taken.
						int _stateCode = 0;
						try {
							JSONObject jsonObj = new JSONObject(paramString);
							_stateCode = jsonObj.getInt("state_code"); // 根据这个返回码处理业务逻辑
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (_stateCode == 2005) { // 登录帐号注销消息
							onLogoutRet();
						}
					}
				});
	}
	
	/**
	 * Returns the manifest meta-data value as text, so integer meta-data comes back as its digits;
	 * a missing key gives "" and a missing package throws an unchecked exception.
	 */
	public String getMetaData(String key) {
		Object value = null;
		PackageManager packageManager = getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(key);
			}
		} catch (NameNotFoundException e) {
			throw new RuntimeException(
					"Could not read the name in the manifest file.", e);
		}
		if (value == null) {
			value = "";
		}
		return value.toString();
	}
	
	public String getAppVersionName() {
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty version name is reported as "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	/**
	 * True during the 2-second window after the first back press; a second press inside it exits.
	 */
	boolean isExit;
	/**
	 * Fired 2 seconds after the first back press to close the double-press window.
	 */
	Handler mExitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
			NotifyAlarm.clearAll(game.actInstance);
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed on both down and up, so the base activity never sees it.
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first down event acts, so holding the key does not trigger exit repeatedly.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exit();
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	
	public void exit() {
		// SDK_STATUS meta-data is treated as a bit set: "64" has bit 0x40 set and exits at once,
		// while "0" takes the toast path.
		int status=getSDKStatus();
		if ((status&0x40)!=0)	// 不需要退出提示
			exitGame();
		else if (!isExit) {
			isExit = true;
			Cocos2dxHelper.nativeClickExit();
			Toast.makeText(getApplicationContext(), m_exittext, Toast.LENGTH_SHORT)
					.show();
			// Schedules mExitHandler to clear isExit after 2000 ms.
			mExitHandler.sendEmptyMessageDelayed(0, 2000);
		} else
			exitGame();
	}
	
	public static void showExitPage() {
		game.actInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * The platform is torn down before the process is killed, because killing the process skips
	 * the remaining lifecycle callbacks such as onDestroy.
	 */
	public static void exitGame() {
		beforeDestory();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static Object getJavaActivity() {
		return game.actInstance;
	}

	public static int getAvailMemory() {
		ActivityManager am = (ActivityManager) game.actInstance
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);
		// Converts bytes to whole megabytes, truncating: 1,572,864,000 bytes gives 1500.
		return (int) (mi.availMem / (1024 * 1024));
	}

	/**
	 * Each call builds a new WebView, adds it to m_webLayout and replaces m_webView; position and
	 * size are set through margins and exact width and height in pixels.
	 */
	public void displayWebView(final int x, final int y, final int width,
			final int height) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webView = new WebView((Cocos2dxActivity) getJavaActivity());
				m_webLayout.addView(m_webView);
				LinearLayout.LayoutParams linearParams;
				// The cast holds because addView on a LinearLayout gives the child
				// LinearLayout.LayoutParams.
				linearParams = (LinearLayout.LayoutParams) m_webView
						.getLayoutParams();
				linearParams.leftMargin = x;
				linearParams.topMargin = y;
				linearParams.width = width;
				linearParams.height = height;
				m_webView.setLayoutParams(linearParams);

				m_webView.setBackgroundColor(0x0);
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				m_webView.getSettings().setAppCacheEnabled(false);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.requestFocus();
				m_webView.setWebViewClient(new WebViewClient());
				m_webView.setWebChromeClient(new WebChromeClient() {
					// Keeps the page's callback in mUploadMessage and opens an image picker;
					// onActivityResult matches the result by FILECHOOSER_RESULTCODE and hands the
					// chosen Uri back.
					public void openFileChooser(
							ValueCallback<Uri> uploadMsg, String acceptType,
							String capture) {
						mUploadMessage = uploadMsg;
						Intent i = new Intent(Intent.ACTION_GET_CONTENT);
						i.addCategory(Intent.CATEGORY_OPENABLE);
						i.setType("image/*");
						actInstance.startActivityForResult(
								Intent.createChooser(i, "完成操作需要使用"),
								FILECHOOSER_RESULTCODE);
					}
				});
			}
		});
	}

	/**
	 * displayWebView must have run first so that m_webView is set when this runnable executes.
	 */
	public void updateURL(final String url) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webView.loadUrl(url);
			}
		});
	}

	public void removeWebView() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The view is removed from the layout and then destroyed, so m_webLayout is empty
				// afterwards and ready for the next displayWebView.
				if (m_webView != null) {
					m_webLayout.removeView(m_webView);
					m_webView.destroy();
				}
			}
		});
	}

	/************* 与native交互所需的函数 *************/
	public static void setRoleInfo(String roleid, String rolename,
			String serverid, String servername, String level, String coin, String currency) {
	}

	/**
	 * Opens the SDK login screen built by getLoginIntent and turns its JSON reply into a native
	 * login or logout call.
	 */
	public static void showLoginView() {
		game.actInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DkPlatform.invokeActivity(game.actInstance, getLoginIntent(),
					new IDKSDKCallBack() {
						@Override
						public void onResponse(String paramString) {
							try {
								JSONObject jsonObj = new JSONObject(paramString);
								int _loginState = jsonObj.getInt("state_code"); // 根据这个返回码处理业务逻辑
								if (1021 == _loginState) { // 成功返回码
									String uname = jsonObj.getString("user_name");
									String uid = jsonObj.getString("user_id");
									String sessionid = jsonObj.getString("user_sessionid");
									// The native side receives the user id, user name, session id
									// and an empty string in the uid, code, sign and timestamp
									// slots.
									onLoginRet(uid, uname, sessionid, "");
								} else if (1004 == _loginState) { // 登录帐号注销消息
									onLogoutRet();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
			}
		});
	}

	public static void showUserCenter() {
		game.actInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void gameLogout() {
		DkPlatform.doDKUserLogout();
	}

	/**
	 * Logout and the new login screen run in that order inside one UI-thread task.
	 */
	public static void switchLoginView() {
		game.actInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gameLogout();
				showLoginView();
			}
		});
	}

	public static void setLocalNotification(int time, String msg, boolean sound) {
		// Seconds become milliseconds in long arithmetic, so 3600 gives 3,600,000 and large values
		// do not overflow int.
		NotifyAlarm.setNotifyAlarm(game.actInstance, time*1000L, msg, sound);
	}
	
	/************* 与SDK交互的函数 **************/
	public static String getSDKCode() {
		return m_fromid;
	}

	public static String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = game.actInstance.getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(game.actInstance.getPackageName(), 0);
		} catch (final NameNotFoundException e) {
		}
		final String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	public static String staticGetPackageName() {
		return game.actInstance.getPackageName();
	}
	
	/**
	 * Empty or "0" meta-data gives 0; any other value must be an integer and is offset by 10000,
	 * so "6" gives 10006; non-numeric text throws NumberFormatException.
	 */
	public static int getSDKType() {
		String type = game.actInstance.getMetaData("SDK_TYPE");
		if (!"".equals(type) && !"0".equals(type)) {
			return 10000+Integer.parseInt(type);
		}
		return TargetSDK.androidNone.value();
	}

	/**
	 * Defaults to 1 when SDK_LANGUAGE is absent; a non-numeric value throws NumberFormatException.
	 */
	public static int getAeraLanguage() {
		String language = game.actInstance.getMetaData("SDK_LANGUAGE");
		if (!"".equals(language)) {
			return Integer.parseInt(language);
		}
		return 1;
	}
	
	public static void setAccessToken(String uid, String token, String exInfo) {
	}
	
	public static void setServerAeraID(int id) {
		// The id is kept as text, so 7 is stored as "7".
		String sid = ""+id;
		m_serverid = sid;
		Log.d("LOGINFO", "serverid=" + sid);
		game.actInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * The null check runs on the calling thread; once the fade finishes, m_loading is set to null,
	 * so later calls do nothing.
	 */
	public void closeLogo() {
		if (m_loading != null) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The removal is delayed by the same 300 ms as the fade so that the layer is
					// hidden only after it has fully faded out.
					int fadetime = 300;
					AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
					alphaAnimation.setDuration(fadetime);
					m_loading.startAnimation(alphaAnimation);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							m_loading.removeAllViews();
							m_loading.setVisibility(View.GONE);
							m_loading = null;
						}
					}, fadetime);
				}
			});
		}
	}
	
	public static int getSDKStatus() {
		String userinfo = game.actInstance.getMetaData("SDK_STATUS");
		if (!"".equals(userinfo)) {
			return Integer.parseInt(userinfo);
		}
		return 0;
	}
	
	public static String getSDKChargeExtra() {
		return game.actInstance.getMetaData("SDK_CHARGE_EXTRA");
	}
	
	/**
	 * Returns the digest as 32 lowercase hex digits, two per byte; a byte of -1 becomes 255 and
	 * then "ff", and a byte of 10 becomes "0a" through the padding step. The text is encoded with
	 * the platform default charset.
	 */
	public static String getMd5Value(String sSecret) {
		String mdstr="";
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			mdstr = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return mdstr;
	}
	
	public static void beforeDestory() {
		DkPlatform.destroy(game.actInstance);
	}
	
	public static void onLoginRet(final String uid, final String code, final String sign,
			final String timestamp) {
		// The activity held in singleAcitivy posts the native call to the GL thread, where the
		// game code runs.
		Cocos2dxActivity activity = (Cocos2dxActivity) singleAcitivy;
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeLoginRet(uid, code, sign, timestamp);
			}
		});
	}
	
	public static void onLogoutRet() {
		Cocos2dxActivity activity = (Cocos2dxActivity) singleAcitivy;
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeLogoutRet();
			}
		});
	}
	
	/************* 调用native的函数 **************/
	private static native void nativeLoginRet(String uid, String code, String sign, String timestamp);
	private static native void nativeLogoutRet();
	static {
		System.loadLibrary("game");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the platform when the activity is destroyed normally; exitGame does the same
		// through beforeDestory before it kills the process.
		DkPlatform.destroy(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 软件快捷支付 生成订单号.
	 * 
	 * @return the serial.
	 */
	public static String makeSerial() {
		// A random UUID has 36 characters; removing its 4 hyphens leaves 32 hex characters, used
		// as a fresh order id for each recharge.
		UUID guid = UUID.randomUUID();
		String text = guid.toString();
		return text.replace("-", "");
	}
	
	public static void userCoinCenter() {
	}
	
	/**
	 * Copies the arguments into a runnable and opens the SDK payment screen on the UI thread.
	 */
	public static void showPayView(final String areaId, final String areaName,
			final String roleId, final String callbackInfo, final String cpRechargeText,
			final float money) {
		class MyRunnable implements Runnable {
			protected String areaId;
			protected String areaName;
			protected String roleId;
			protected String callbackInfo;
			protected String cpRechargeText;
			protected String exInfo;
			protected String exInfo2;
			protected String exInfo3;
			protected float money;

			public MyRunnable(String areaId, String areaName, String roleId,
					String callbackInfo, String cpRechargeText, float money) {
				this.areaId = areaId;
				this.areaName =	areaName;
				this.roleId = roleId;
				this.callbackInfo = callbackInfo;
				this.cpRechargeText = cpRechargeText;
				// getSDKType is evaluated here, on the calling thread, when the runnable is built.
				this.exInfo = areaId + " " + callbackInfo + " " + getSDKType();
				this.exInfo2 = areaId + "|" + callbackInfo + "|" + getSDKType();
				this.exInfo3 = areaId + "-" + callbackInfo + "-" + getSDKType();
				this.money = money;
			}

			@Override
			public void run() {
				DkPlatform.invokeActivity(game.actInstance,
						getRechargeIntent((int)money, exInfo2+"|"+areaName), new IDKSDKCallBack() {
							@Override
							public void onResponse(String paramString) {
							}
						});
			}
		}
		game.actInstance.runOnUiThread(new MyRunnable(areaId, areaName, roleId, callbackInfo, cpRechargeText, money));
	}
	
	public static void userRegisterRet(String username, String password) {
	}

	private ValueCallback<Uri> mUploadMessage;

	/**
	 * Function code 1001 in the extras tells DKContainerActivity to show login.
	 */
	public static Intent getLoginIntent() {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(game.actInstance, DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Function code 2001 opens the pay center with the amount as text, a fixed ratio of "10", the
	 * currency name and a new order id from makeSerial.
	 */
	public static Intent getRechargeIntent(int amount, String strPayDesc) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", ""+amount);
		bundle.putString("cp_exchange_ratio", "10");
		bundle.putString("cp_order_id", makeSerial());
		bundle.putString("cp_pay_desc", strPayDesc);
		bundle.putString("cp_gamebi_name", "钻石");
		Intent intent = new Intent(game.actInstance, DKPaycenterActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private int FILECHOOSER_RESULTCODE = 10028;// 一个随意填写的数字，只要和虚拟机启动新的Activity的结果码不同即可
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) {
				return;
			}
			// A cancelled picker or a missing intent sends null, so the page's callback still gets
			// an answer.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent
					.getData(); // 根据requestCode，intent，resultCode等来判断用户文件的Uri，如果能获得就放值给result
			mUploadMessage.onReceiveValue(result); // ValueCallback的值是有打开文件的时候获得，那么传值给ValueCallback，那么网页就会显示选择图片后的显示了
			// The callback is cleared so that the next file chooser starts fresh and a stray
			// result is ignored by the null check above.
			mUploadMessage = null;
		}
	}
}
