/*
 * Application-wide state: onCreate loads the settings, decides whether BLE is usable, creates the
 * dongle manager and listens for headset plug broadcasts. The statics give the rest of the app the
 * config, the manager and the current activity. A plug with the laser option on swaps the
 * presenter background, and with auto start on it can bring UIMain up.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.ZenlaVan.BLE.iReemo2.BLEDongleManager;
import com.ZenlaVan.BLE.iReemo2.THLConfig;

/**
 * The application: it holds the settings and the one dongle manager, and watches the headset jack
 * for the laser module.
 */
public class THLApp extends Application {
	public static THLConfig Config = null;
	public static Activity TopActivity = null;
	public static boolean isPause = false;
	static THLApp mApp = null;
	static BLEDongleManager mDongleMgr = null;
	boolean mAutoStartApp = false;

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
		Config = new THLConfig(this);
		// Needs both the LE feature and a default adapter; it is set here because THLConfig
		// neither loads nor saves it.
		Config.hasBLE = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && null != BluetoothAdapter.getDefaultAdapter();
		mDongleMgr = new BLEDongleManager();
		registerReceiver(mHeadSetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	public static THLApp getApp() {
		return mApp;
	}

	public static THLConfig getConfig() {
		return Config;
	}

	public static BLEDongleManager getDongleManager() {
		return mDongleMgr;
	}

	public static void forceVibrate(int ms) {
		((Vibrator) mApp.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}

	// Auto start: plugging the laser module brings UIMain up when it is not in front.
	public void enableAutoStartApp(boolean enable) {
		mAutoStartApp = enable;
	}

	BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "state" extra counts as unplugged; only 1 means plugged.
			Config.isHeadSetPlugged = 1 == intent.getIntExtra("state", 0);
			if (Config.isHeadSetPlugged && Config.enableLaserPoint) {
				UIMain.changebackground();
				if (mAutoStartApp && (isPause || null == TopActivity)) {
					Intent start = new Intent(context, UIMain.class);
					// NEW_TASK is required to start an activity from the application context;
					// REORDER_TO_FRONT moves an existing UIMain forward instead.
					start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(start);
				}
			}
			else {
				UIMain.changeoribackground();
			}
		}
	};
}
