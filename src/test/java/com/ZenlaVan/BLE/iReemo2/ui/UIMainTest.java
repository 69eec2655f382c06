package com.ZenlaVan.BLE.iReemo2.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import com.ZenlaVan.BLE.iReemo2.R;
import com.ZenlaVan.BLE.iReemo2.THLConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UIMainTest {
	static final String MAC = "00:11:22:33:44:55";
	THLApp app = (THLApp) RuntimeEnvironment.getApplication();
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	ActivityController<UIMain> ctl;
	UIMain main;
	StringBuilder written = new StringBuilder();

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// A phone with BLE and Bluetooth on or off; THLApp reads the feature when it starts.
	void ble(boolean on) {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(adapter).setEnabled(on);
		app.onCreate();
	}

	void launch(Intent intent) {
		ctl = Robolectric.buildActivity(UIMain.class, intent).setup();
		main = ctl.get();
		idle(2500);
	}

	BluetoothGatt gatt(String mac) {
		List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts();
		return gatts.get(gatts.size() - 1);
	}

	// The dongle answers the app's latest connection; what the app writes is kept in written.
	BluetoothGatt dongle(String mac) {
		BluetoothGatt gatt = gatt(mac);
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E"), 0);
		service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E"),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).notifyConnection(mac);
		final BluetoothGattCallback appCallback = shadowOf(gatt).getGattCallback();
		shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				for (byte b : c.getValue()) written.append(b).append(' ');
				written.setCharAt(written.length() - 1, '|');
				appCallback.onCharacteristicWrite(g, c, status);
			}
		});
		idle(0);
		return gatt;
	}

	int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void start() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(UIMain.class.getName(), launcher.getComponent().getClassName());
		ctl = Robolectric.buildActivity(UIMain.class, launcher).setup();
		main = ctl.get();
		main.onBackPressed();
		idle(2400);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.mLogo.getVisibility());
		idle(100);
		assertEquals(View.GONE, main.mLogo.getVisibility());
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Bluetooth Low Engery", dialog.getTitle());
		assertEquals(app.getString(R.string.ble_not_supported), dialog.getMessage());
		assertEquals(2, UIMain.mPager.getCurrentItem());
	}

	@Test
	public void startWithBluetoothOffAsksThenLists() {
		ble(false);
		launch(null);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		shadowOf(adapter).setEnabled(true);
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(UIBLEList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void toolbarShowsEachPage() {
		launch(null);
		for (int i = 0; i < 4; i++) {
			main.mFNButton[i].performClick();
			assertEquals(i, UIMain.mPager.getCurrentItem());
		}
		main.mPageKeyboard.mETText.setText("left");
		main.mFNButton[0].performClick();
		assertEquals("", main.mPageKeyboard.mETText.getText().toString());
	}

	@Test
	public void settingsAreSavedAndApplied() {
		launch(null);
		main.findViewById(R.id.header_btn_info).performClick();
		UISettings settings = Robolectric.buildActivity(UISettings.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.tv_air_mouse).performClick();
		UISettingAirMouse airMouse = Robolectric.buildActivity(UISettingAirMouse.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		airMouse.findViewById(R.id.cb_air_mouse).performClick();
		for (int id : new int[] {R.id.cb_laser_point, R.id.cb_rot_180, R.id.cb_auto_start, R.id.rb_mac}) {
			settings.findViewById(id).performClick();
		}
		assertTrue(app.mAutoStartApp);
		THLConfig loaded = new THLConfig(app);
		assertFalse(loaded.enableAirMouse);
		assertTrue(loaded.enableLaserPoint && loaded.isRot180Degree && loaded.autoStartApp);
		assertEquals(THLConfig.OSType.APPLE_MAC, loaded.osType);
		settings.findViewById(R.id.rb_windows).performClick();
		assertEquals(THLConfig.OSType.WINDOWS, new THLConfig(app).osType);
	}

	@Test
	public void publicDialogsShow() {
		launch(null);
		main.showdialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isshowed", true));
		main.showAndroidDescript();
		assertEquals("Attention !!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		UIMain.earphone_showdialog(main);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backTwiceExitsAndDisconnects() {
		ble(true);
		launch(null);
		main.findViewById(R.id.header_btn_bt_link).performClick();
		UIBLEList list = Robolectric.buildActivity(UIBLEList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
		scan.onLeScan(adapter.getRemoteDevice(MAC), -40, new byte[0]);
		scan.onLeScan(adapter.getRemoteDevice(MAC), -41, new byte[0]);
		idle(0);
		assertEquals(1, list.mListAdapter.getCount());
		list.mListAdapter.getView(0, null, null);
		shadowOf((android.widget.ListView) list.findViewById(R.id.lv_devices)).performItemClick(0);
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		assertTrue(list.isFinishing());
		assertEquals(MAC, new THLConfig(app).DongleAddress);

		BluetoothGatt gatt = dongle(MAC);
		assertEquals("Connected(" + MAC + ")", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bg_btn_bt_link_blue, background(main.mBtnBLELink));
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());

		main.onBackPressed();
		assertEquals("Press Back again to exit.", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(shadowOf(gatt).isClosed());
	}
}
