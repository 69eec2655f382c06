/*
 * Runs the main remote-control screen. It hosts keyboard, voice, touchpad and presenter pages in a
 * pager and switches between them from a bottom radio group. A delayed handler message hides the
 * splash logo and then checks Bluetooth. mHandler is registered with the shared dongle manager in
 * onCreate and onResume, so link-state and reconnecting messages recolor the header link button.
 * Laser warnings are gated by the static isdialogshowed flag, which is shared by onRestart, page
 * switching and the splash message. Results of the Bluetooth-enable request and of the speech
 * recognizer return through onActivityResult.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ZenlaVan.BLE.iReemo2.BLEDongleManager;
import com.ZenlaVan.BLE.iReemo2.R;
import com.ZenlaVan.BLE.iReemo2.ShortCut;
import com.ZenlaVan.BLE.iReemo2.THLConfig;
import com.ZenlaVan.Util.THLLog;

import java.util.ArrayList;
import java.util.Locale;

public class UIMain extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Page indices double as positions in mViews, the pager and mFNButton, so they must follow the
	 * order of mPageBtnIDs in onCreate.
	 */
	static final int PAGE_PRESENTER = 3;
	static RMViewPager mPager = null;
	/**
	 * Static, so the flag outlives this activity instance; the shown code only ever sets it to
	 * true.
	 */
	public static boolean isdialogshowed = false;// 雷射感應顯示警示框

	/**
	 * Static so the static changebackground and changeoribackground helpers can reach it; it stays
	 * null until onCreate has built the presenter page, which is why those helpers test it for
	 * null.
	 */
	static ImageView mIVLaser = null;
	static Button mBtnLaser = null;
	THLApp App;
	THLConfig Config;

	SharedPreferences sharedPrefs;
	SharedPreferences.Editor spEditor;

	final int REQUEST_ENABLE_BLE = 1001;					// For BLE
	final int VOICE_RECOGNITION_REQUEST_CODE = 2000;
	final int HMSG_APP_START = 3000;
	/**
	 * Milliseconds the splash logo stays up before HMSG_APP_START hides it and runs app_start.
	 */
	final int SPLASH_SHOW_TIME = 2500;
	/**
	 * Set just before asking the system to enable Bluetooth from app_start or the link button, so
	 * a successful result opens the device list instead of reconnecting; onActivityResult clears
	 * it after every result.
	 */
	boolean mIsEnterBLEList = false;
	final int PAGE_KEYBOARD = 0;
	final int PAGE_VOICE = 1;
	final int PAGE_TOUCHPAD = 2;
	final int PAGE_COUNT = 4;
	/**
	 * A separate instance used only in onPause to set isAck; connection work goes through
	 * BLEDongleMgr, which is taken from THLApp.
	 */
	BLEDongleManager BleMgr = new BLEDongleManager();
	final int GROUP_BUTTON_COUNTS = 4;
	BLEDongleManager BLEDongleMgr = null;

	// Bottom Bar
	RadioGroup mToolGroup = null;
	/**
	 * Indexed by page number, matching the order of the button ids in onCreate.
	 */
	RadioButton[] mFNButton = new RadioButton[GROUP_BUTTON_COUNTS];

	// Header Bar
	Button mBtnBLELink = null;

	View mLogo = null;

	View mViewHeader = null;

	// Mouse/KB Pages
	PageKeyboard mPageKeyboard = new PageKeyboard();
	PageVoice mPageVoice = new PageVoice();
	PageTouchPad mPageTouchPad = new PageTouchPad();
	PagePresenter mPagePresenter = new PagePresenter();
	View[] mViews = null;
	/**
	 * Start page; onCreate checks its button, and that check drives the pager to it.
	 */
	int mCurrPage = PAGE_TOUCHPAD;
	RMViewPagerAdapter mPagerAdapter = null;

	BluetoothAdapter mBLEAdapter = BluetoothAdapter.getDefaultAdapter();

	boolean mAutoStartPPT = true;
	boolean mShowDescript = true;

	final int BACK_TWICE_PERIOD = 3000;
	/**
	 * Zero means Back has not been pressed yet, so the first press only shows the exit toast.
	 */
	long mTimeBackPressed = 0;

	boolean isshowed = true;// 第一次啟動
	CheckBox mCBLaserPoint = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_main);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);// 手機解析度

		App = THLApp.getApp();
		Config = THLApp.getConfig();
		BLEDongleMgr = THLApp.getDongleManager();
		App.enableAutoStartApp(THLApp.Config.autoStartApp);

		mCBLaserPoint = (CheckBox) findViewById(R.id.cb_laser_point);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(UIMain.this);
		spEditor = sharedPrefs.edit();
		// The handler is registered only when BLE is supported; otherwise no link messages reach
		// this screen.
		if (Config.hasBLE) BLEDongleMgr.setHandler(mHandler);

		// Logo View
		mLogo = findViewById(R.id.ll_logo);
		// Until this message arrives, the logo stays visible and onBackPressed ignores Back.
		Message MyMsg = new Message();
		MyMsg.what = HMSG_APP_START;
		mHandler.sendMessageDelayed(MyMsg, SPLASH_SHOW_TIME);

		// Header View
		mViewHeader = findViewById(R.id.ctl_header);
		mBtnBLELink = (Button) findViewById(R.id.header_btn_bt_link);
		mBtnBLELink.setOnClickListener(this);
		findViewById(R.id.header_btn_info).setOnClickListener(this);

		// View Pager
		mViews = new LinearLayout[PAGE_COUNT];

		// Check Box
		View vTool = findViewById(R.id.view_toolbar);
		mToolGroup = (RadioGroup) vTool.findViewById(R.id.tool_group);
		mToolGroup.setOnCheckedChangeListener(this);

		int [] mPageBtnIDs = {R.id.tool_keyboard, R.id.tool_voice, R.id.tool_touchpad, R.id.tool_presenter};

		// Radio Button
		for (int i=0; i<GROUP_BUTTON_COUNTS; i++) {
			mFNButton[i] = (RadioButton) vTool.findViewById(mPageBtnIDs[i]);
		}

		// Pages
		mViews[PAGE_KEYBOARD] = mPageKeyboard.createView(this);
		mViews[PAGE_VOICE] = mPageVoice.createView(this);
		mViews[PAGE_TOUCHPAD] = mPageTouchPad.createView(this);
		mViews[PAGE_PRESENTER] = mPagePresenter.createView(this);

		// Page Air Mouse
		mIVLaser = (ImageView) mViews[PAGE_PRESENTER].findViewById(R.id.iv_air_mouse);
		mBtnLaser = (Button) mViews[PAGE_PRESENTER].findViewById(R.id.btn_laser);//雷射感應

		Log.d("ted", "手機銀幕大小為 "+ metrics.widthPixels +" X "+ metrics.heightPixels);
		//按紐作伸縮大小
		double laserlength = metrics.widthPixels * 0.36;
		mBtnLaser.setWidth((int)laserlength);
		mBtnLaser.setHeight((int)laserlength);


		// Adapter
		mPagerAdapter = new RMViewPagerAdapter();
		mPagerAdapter.addAllViews(mViews);

		mPager = (RMViewPager) findViewById(R.id.cl_pager);
		mPager.setAdapter(mPagerAdapter);

		// The listener is attached and mPager is set before this line, so the check fires
		// onCheckedChanged, which moves the pager to the touchpad page; running it earlier would
		// reach a null mPager.
		mFNButton[mCurrPage].setChecked(true);
		mPager.setEnabled(false);

		// BLE Connection
		if (Config.hasBLE && mBLEAdapter.isEnabled()) {
			// An address passed in the launching intent wins; otherwise the saved dongle address
			// is used.
			String macAddr = this.getIntent().getStringExtra("IREEMO2_MAC_ADDR");
			if(macAddr == null || macAddr.length() == 0){
				macAddr = THLApp.Config.DongleAddress;
			}

			//if BLE connected, do not send intent again
			if (THLApp.Config.DongleAddress != null && THLApp.Config.DongleAddress.length() > 0 && !BLEDongleMgr.isBLEDongleConnected()) {
				BLEDongleMgr.connectBLEDongle(macAddr, 1);
			} else if (macAddr.length() > 0) {
				if (!BLEDongleMgr.isBLEDongleConnected()) {
					BLEDongleMgr.connectBLEDongle(macAddr, 1);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		BleMgr.isAck = true;// 回到遙控器也取消敲鍵盤的動作
		THLApp.isPause = true;// For checking the touchpad is visible
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		THLApp.isPause = false;// For checking the touchpad is visible
	}

	@Override
	public void onRestart() {// 由背景服務叫上來後執行，或是由設定畫面返回
		super.onRestart();

		if(Config.enableLaserPoint){// 判斷有開雷射感應
			// The warnings appear only if the presenter page is showing when the activity comes
			// back and they have not been shown before.
			if (PAGE_PRESENTER == mPager.getCurrentItem() && isdialogshowed == false) { // 若是從背景服務程式上來時，要顯示Warning dialog
				if(THLApp.Config.isHeadSetPlugged) {	// isHeadSetPlugged(判斷有雷射感應才出現)
					earphone_showdialog(this);
					showwarningdialog(this);
					if (mIVLaser != null) {
						mIVLaser.setBackgroundResource(R.drawable.presentlaser);
						mBtnLaser.setVisibility(View.VISIBLE);
					}
					isdialogshowed = true;
				}
			}
		}
	}

	@Override
	public void onResume() {
		THLApp.isPause = false;// For checking the touchpad is visible
		THLLog.d("DEBUG", "onResume()");

		super.onResume();

		THLApp.TopActivity = this;

		//isHeadSetPlugged : check earphone plug
		if (THLApp.Config.isHeadSetPlugged && THLApp.Config.enableLaserPoint && THLApp.Config.isRot180Degree) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Re-fetching the manager and re-registering the handler on every resume points link
		// messages back at this screen after other screens have run.
		App = THLApp.getApp();
		BLEDongleMgr = THLApp.getDongleManager();
		if (Config.hasBLE) {
			BLEDongleMgr.setHandler(mHandler);
		}

		if (Config.hasBLE) {
			mBtnBLELink.setBackgroundResource(BLEDongleMgr.isBLEDongleConnected() ? R.drawable.bg_btn_bt_link_blue : R.drawable.bg_btn_bt_link_gray);
		}
		else {
			mBtnBLELink.setBackgroundResource(R.drawable.bg_btn_bt_link_gray);
		}
		// enableAirMouse is re-read here, so a change made in UISettingAirMouse takes effect on
		// return to the presenter page.
		if (PAGE_PRESENTER == mCurrPage) {
			mPagePresenter.enableSensor(THLApp.Config.enableAirMouse);
		}
	}


	// UI Proc
	public void app_start() {
		THLLog.d("DEBUG", "App Start!");
		if (!Config.hasBLE) {
			dlgBLENotSupported();
		}
		else {
			if (!mBLEAdapter.isEnabled()) {
				mIsEnterBLEList = true;
				Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(intent, REQUEST_ENABLE_BLE);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup gp, int checkedId) {
		// Finds the page whose button was checked, updates keyboard and laser state, pauses the
		// presenter if it was showing, resumes it if it is the target, then moves the pager.
		for (int i=0; i<GROUP_BUTTON_COUNTS; i++) {
			// checkedId is the id of the checked button. If no button matches, mCurrPage stays
			// unchanged, but the sensor and link button below are still refreshed.
			if (mFNButton[i].getId() == checkedId) {
				if (R.id.tool_keyboard == checkedId) {// Null input text for reset update mode
					mPageKeyboard.clearInputText();
				}
				if (Config.enableLaserPoint && R.id.tool_presenter == checkedId && isdialogshowed == false) {
					if( THLApp.Config.isHeadSetPlugged) {
						earphone_showdialog(this);
						showwarningdialog(this);
						isdialogshowed = true;
					}
				}
				if(Config.enableLaserPoint && R.id.tool_presenter == checkedId && THLApp.Config.isHeadSetPlugged) {
					if (mIVLaser != null) {
						mIVLaser.setBackgroundResource(R.drawable.presentlaser);
						mBtnLaser.setVisibility(View.VISIBLE);
					}

				}
				if (PAGE_KEYBOARD == i) {
					mPageKeyboard.mETText.setText("");
				}
				// The pager still holds the previous page here, so the old presenter is paused
				// before the new one is resumed; reselecting the presenter does both.
				if (PAGE_PRESENTER == mPager.getCurrentItem()) {
					mPagePresenter.onPause();
				}
				if (PAGE_PRESENTER == i) {
					mPagePresenter.onResume();
				}
				mCurrPage = i;
				mPager.setCurrentItem(mCurrPage, true);// 切換Page

				break;
			}
		}
		// The sensor runs only on the presenter page and only when air mouse is enabled; any other
		// page turns it off.
		if (PAGE_PRESENTER == mCurrPage) {
			mPagePresenter.enableSensor(THLApp.Config.enableAirMouse);
		}
		else {
			mPagePresenter.enableSensor(false);
		}
		if (Config.hasBLE) {
			mBtnBLELink.setBackgroundResource(BLEDongleMgr.isBLEDongleConnected() ? R.drawable.bg_btn_bt_link_blue : R.drawable.bg_btn_bt_link_gray);
		}
		else {
			mBtnBLELink.setBackgroundResource(R.drawable.bg_btn_bt_link_gray);
		}
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while the splash logo is still visible.
		if (View.GONE == mLogo.getVisibility()) {
			long currTime = System.currentTimeMillis();
			// A second press within 3000 ms exits. Presses at 10000 and 12500 differ by 2500 and
			// exit; a second press at 13500 differs by 3500, so it only restarts the window.
			if (0 != mTimeBackPressed && BACK_TWICE_PERIOD >= currTime - mTimeBackPressed) {
				THLApp.TopActivity = null;

				// Pages are torn down and the dongle disconnected before the activity finishes.
				mPageKeyboard.destroyView();
				mPageVoice.destroyView();
				mPageTouchPad.destroyView();
				mPagePresenter.destroyView();

				if (Config.hasBLE) {
					BLEDongleMgr.disconnectBLEDongle();
				}

				super.onBackPressed();
				finish();
			}
			else {
				mTimeBackPressed = currTime;
				Toast.makeText(this, "Press Back again to exit.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Show Office Version Dialog
	void alertSelectOfficeVersion() {
		// On a Mac target one button launches PowerPoint by name. Otherwise two buttons launch it
		// with different commands and record the chosen officeVersion. Cancel only closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (THLConfig.OSType.APPLE_MAC == THLApp.Config.osType) {
			builder.setTitle("PowerPoint");
			builder.setPositiveButton("Open PowerPoint", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					ShortCut.startApp("Microsoft PowerPoint");
				}
			});
		}
		else {
			builder.setTitle("Office version");
			builder.setPositiveButton("Office 2003/2007", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					ShortCut.startApp("powerpnt -c");
					THLApp.Config.officeVersion = THLConfig.OfficeVersion.OFFICE_2007;
				}
			});

			builder.setNeutralButton("Office 2010", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					ShortCut.startApp("powerpnt");
					THLApp.Config.officeVersion = THLConfig.OfficeVersion.OFFICE_2010;
				}
			});
		}

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	// Start Speech Recognizer, Speech Recognizer Proc is at onActivityResult
	public void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Requests free-form US English; the matches return under VOICE_RECOGNITION_REQUEST_CODE.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak");
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		THLLog.d("DEBUG", "onActivityResult()");
		// Only RESULT_OK is handled here; every other result is passed to the superclass.
		if (RESULT_OK == resultCode) {
			if (REQUEST_ENABLE_BLE == requestCode) {
				if (mBLEAdapter.isEnabled()) {
					if (true == mIsEnterBLEList) {
						mIsEnterBLEList = false;
						Intent intent = new Intent(this, UIBLEList.class);
						startActivity(intent);
					}
					else {
						// Enabling Bluetooth without the device-list flag reconnects to the saved
						// dongle, when there is one.
						if (THLApp.Config.DongleAddress.length() > 0) {
							BLEDongleMgr.connectBLEDongle(THLApp.Config.DongleAddress, 1);
						}
					}
				}
			}
			else if (VOICE_RECOGNITION_REQUEST_CODE == requestCode) {
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Matches are delivered only if the voice page is still current; otherwise they
				// are dropped.
				if (PAGE_VOICE == mCurrPage) {
					mPageVoice.speechString(matches);
				}
			}
		}
		else {
			THLLog.d("DEBUG", "onActivityResult("+ resultCode +")");
			super.onActivityResult(requestCode, resultCode, data);
		}
		// Cleared for every result, including a refused enable request, so a later enable does not
		// wrongly open the device list.
		mIsEnterBLEList = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_btn_bt_link:
			// With the adapter off, the user is first asked to enable it and the device list opens
			// after success; with it on, the list opens at once.
			if (Config.hasBLE) {
				if (!mBLEAdapter.isEnabled()) {
					mIsEnterBLEList = true;
					Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(intent, REQUEST_ENABLE_BLE);
				} else {
					Intent intent = new Intent(this, UIBLEList.class);
					startActivity(intent);
				}
			} else {
				dlgBLENotSupported();
			}
			break;
		case R.id.header_btn_info:
			Intent intent = new Intent(this, UISettings.class);// 設定畫面
			startActivity(intent);
			break;
		}
	}

	// Show Android Descript
	public void showAndroidDescript() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Attention !!");
		builder.setMessage(
				"Keys here were tested on Samsung TV only."
				);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	// Show Dialog for Need BLE Supported
	public void dlgBLENotSupported() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Bluetooth Low Engery");
		builder.setMessage(getResources().getString(R.string.ble_not_supported));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.show();
	}


	/**
	 * Created with no Looper argument while the activity is built, so its messages run on the
	 * thread that built the activity.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HMSG_APP_START:
				if (null != mLogo) {
					mLogo.setVisibility(View.GONE);
				}
				app_start();
				// Same warning path as onRestart, for when the app opens straight onto the
				// presenter page with laser pointing enabled.
				if (true == Config.enableLaserPoint && (PAGE_PRESENTER == mPager.getCurrentItem()) && isdialogshowed == false) { // 若是從背景服務程式上來時，要顯示Warning dialog
					if(THLApp.Config.isHeadSetPlugged) {
						earphone_showdialog(UIMain.this);
						showwarningdialog(UIMain.this);
						if (mIVLaser != null) {
							mIVLaser.setBackgroundResource(R.drawable.presentlaser);
							mBtnLaser.setVisibility(View.VISIBLE);
						}
						isdialogshowed = true;
					}
				}

				break;

			case BLEDongleManager.HMSG_LINK_STATE: // BLE connection state changed
				if (BLEDongleMgr.isBLEDongleConnected()) {
					// A link gives a 100 ms vibration, a toast with the dongle address and a blue
					// button; a lost link gives a gray button.
					THLApp.forceVibrate(100);
					String message = "Connected("+ BLEDongleMgr.getBLEDongleAddress() +")";
					THLLog.d("DEBUG", message);
					Toast.makeText(UIMain.this, message, Toast.LENGTH_LONG).show();
					mBtnBLELink.setBackgroundResource(R.drawable.bg_btn_bt_link_blue);
				}
				else {
					String message = "auto-connect stopped.";
					THLLog.d("DEBUG", message);
					Toast.makeText(UIMain.this, message, Toast.LENGTH_SHORT).show();
					mBtnBLELink.setBackgroundResource(R.drawable.bg_btn_bt_link_gray);
				}
				break;
			case BLEDongleManager.HMSG_RECONNECTING: // BLE reconnecting
				// Orange marks a reconnect in progress until the next link-state message sets blue
				// or gray.
				mBtnBLELink.setBackgroundResource(R.drawable.bg_btn_bt_link_orange);
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 顯示Dialog for 雷射使用說明
	public void showdialog() {
		// Only the OK button writes the preference: it reads "isshowed" with a default of true and
		// stores false if it is still true.
		new AlertDialog.Builder(this).setTitle("雷射使用說明").setMessage("雷射使用說明")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						isshowed = sharedPrefs.getBoolean("isshowed", true);// 如果是第一次開啟，就顯示訊息
						if (isshowed == true) {
							spEditor.putBoolean("isshowed", false);
							spEditor.commit(); // 不是第一次開啟
						}

					}
				}).show();
	}

	/**
	 * Static so any Activity can show it; the empty OK handler leaves closing to the dialog's
	 * default button behaviour.
	 */
	public static void earphone_showdialog(final Activity act) {
		final View view = LayoutInflater.from(act).inflate(R.layout.earphone_warning_view, null);
		new AlertDialog.Builder(act).setTitle("Warning!").setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}

		}).show();
	}

	// 顯示雷射警告Dialog
	public static void showwarningdialog(final Activity act) {
		final View view = LayoutInflater.from(act).inflate(R.layout.laer_warning_view, null);
		new AlertDialog.Builder(act).setTitle("Warning!").setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	/**
	 * Switches the presenter panel to the laser image and shows the laser button;
	 * changeoribackground below reverses both.
	 */
	public static void changebackground() {
		if (mIVLaser != null) {// 雷射感應背景切換
			mIVLaser.setBackgroundResource(R.drawable.presentlaser);
			mBtnLaser.setVisibility(View.VISIBLE);
		}
	}

	public static void changeoribackground() {
		if (mIVLaser != null) {// 還原
			mIVLaser.setBackgroundResource(R.drawable.panel_air_mouse_001);
			mBtnLaser.setVisibility(View.GONE);
		}
	}
}
