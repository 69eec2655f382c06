/*
 * Robolectric tests drive UIMain and its pages against a shadowed Bluetooth adapter and GATT, and
 * record every characteristic write into written to check what the dongle would receive. Helpers
 * set up BLE, launch UIMain past its logo, make the latest GATT connection answer as a dongle, and
 * fire touches, headset broadcasts and dialog clicks. Each test then checks toasts, backgrounds,
 * started intents, saved settings or the report string.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.*;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.*;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ZenlaVan.BLE.iReemo2.BLEDongleManager;
import com.ZenlaVan.BLE.iReemo2.R;
import com.ZenlaVan.BLE.iReemo2.THLConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIMainTest {
	static final String MAC = "00:11:22:33:44:55";
	THLApp app = (THLApp) RuntimeEnvironment.getApplication();
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	ActivityController<UIMain> ctl;
	UIMain main;
	/**
	 * Each report is its bytes in decimal, space separated and ending in '|', so a Shift+'H' press
	 * reads "1 2 11|".
	 */
	StringBuilder written = new StringBuilder();	// reports the dongle got, "1 2 11|" each

	void idle(long ms) {
		// Runs main-looper tasks due within ms of shadow time, which delivers the dongle manager's
		// handler messages and UIMain's timed work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// A phone with BLE, Bluetooth on or off; THLApp reads the feature when it starts.
	void ble(boolean on) {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(adapter).setEnabled(on);
		// Re-running onCreate recomputes Config.hasBLE and builds a fresh dongle manager, since
		// the feature is read only there.
		app.onCreate();
	}

	void launch(Intent intent) {
		ctl = Robolectric.buildActivity(UIMain.class, intent).setup();
		main = ctl.get();
		// 2500 ms passes the start logo, which the start test finds still up at 2400 ms and gone
		// at 2500.
		idle(2500);
	}

	BluetoothGatt gatt() {
		List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(MAC)).getBluetoothGatts();
		// The last GATT made for MAC, which after a retry or a relaunch is the newest attempt.
		return gatts.get(gatts.size() - 1);
	}

	// The dongle answers the app's latest connection.
	void dongle() {
		BluetoothGatt gatt = gatt();
		BluetoothGattService service = new BluetoothGattService(BLEDongleManager.SERVICE_UUID, 0);
		service.addCharacteristic(new BluetoothGattCharacteristic(BLEDongleManager.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
		// Gives discovery a service holding the write characteristic, which onServicesDiscovered
		// needs before it reports the link up.
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).notifyConnection(MAC);
		final BluetoothGattCallback appCallback = shadowOf(gatt).getGattCallback();
		// Wraps the app's callback so each write is recorded and then forwarded, letting
		// onCharacteristicWrite still set isAck so the next write does not wait.
		shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				for (byte b : c.getValue()) written.append(b).append(' ');
				// Example: bytes 1, 0, 12 append "1 0 12 " and the last space becomes '|'.
				written.setCharAt(written.length() - 1, '|');
				appCallback.onCharacteristicWrite(g, c, status);
			}
		});
		idle(0);
	}

	void connected() {
		ble(true);
		launch(new Intent().putExtra("IREEMO2_MAC_ADDR", MAC));
		dongle();
	}

	// The reports that press and release these keys, without Shift
	static String keys(int... usages) {
		StringBuilder s = new StringBuilder();
		// keys(12) gives "1 0 12|1 0 0|", because sendKey follows every press with a release
		// report.
		for (int u : usages) s.append("1 0 ").append(u).append("|1 0 0|");
		return s.toString();
	}

	void touch(View v, int action, float x, float y) {
		// The arguments are down time, event time, action, x, y and meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void plug(int state) {
		// A state of 1 is a plugged headset and 0 is unplugged, as THLApp reads it.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		idle(0);
	}

	void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	int background(View v) {
		// The drawable resource the view's background was created from, compared with the expected
		// drawable.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void start() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ctl = Robolectric.buildActivity(UIMain.class, launcher).setup();
		main = ctl.get();
		// Back during the logo must not show the exit toast.
		main.onBackPressed();
		idle(2400);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.mLogo.getVisibility());
		idle(100);
		assertEquals(View.GONE, main.mLogo.getVisibility());
		// Without ble(), the app started with no LE feature, so hasBLE is false and UIMain warns.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Bluetooth Low Engery", dialog.getTitle());
		assertEquals(app.getString(R.string.ble_not_supported), dialog.getMessage());
		// The pager opens on page 2, the touchpad.
		assertEquals(2, UIMain.mPager.getCurrentItem());
	}

	@Test
	public void startWithBluetoothOffAsksThenLists() {
		ble(false);
		launch(null);
		// Bluetooth is off, so UIMain asks the system to enable it; an OK result then opens the
		// dongle list.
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
			// mFNButton[i] shows page i: keyboard, voice, touchpad, presenter, as the other tests
			// use them.
			main.mFNButton[i].performClick();
			assertEquals(i, UIMain.mPager.getCurrentItem());
		}
	}

	@Test
	public void settingsAreSaved() {
		launch(null);
		main.findViewById(R.id.header_btn_info).performClick();
		UISettings settings = Robolectric.buildActivity(UISettings.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.tv_air_mouse).performClick();
		Robolectric.buildActivity(UISettingAirMouse.class, shadowOf(settings).getNextStartedActivity()).setup().get()
				.findViewById(R.id.cb_air_mouse).performClick();
		// Every box starts unchecked, so one click turns each on, and the rb_mac click selects
		// Mac.
		for (int id : settings.mBoxIDs) {
			settings.findViewById(id).performClick();
		}
		assertTrue(app.mAutoStartApp);
		// A fresh THLConfig reads back what saveSettings committed; the air mouse starts on by
		// default, so its click turned it off.
		THLConfig loaded = new THLConfig(app);
		assertTrue(!loaded.enableAirMouse && loaded.enableLaserPoint && loaded.isRot180Degree && loaded.autoStartApp);
		assertEquals(THLConfig.OSType.APPLE_MAC, loaded.osType);
	}

	@Test
	public void publicDialogsShow() {
		launch(null);
		main.showdialog();
		clickPositive();
		// The positive button stored "isshowed" as false; the default of true would show a missing
		// value.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isshowed", true));
		main.showAndroidDescript();
		assertEquals("Attention !!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void linkPickConnectAndExit() {
		ble(true);
		launch(null);
		main.findViewById(R.id.header_btn_bt_link).performClick();
		UIBLEList list = Robolectric.buildActivity(UIBLEList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
		// Two reports for the same address must give one row.
		scan.onLeScan(adapter.getRemoteDevice(MAC), -40, new byte[0]);
		scan.onLeScan(adapter.getRemoteDevice(MAC), -41, new byte[0]);
		idle(0);
		assertEquals(1, list.mListAdapter.getCount());
		shadowOf((ListView) list.findViewById(R.id.lv_devices)).performItemClick(0);
		// The pick stops the scan, finishes the list and saves the address.
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty() && list.isFinishing());
		assertEquals(MAC, new THLConfig(app).DongleAddress);

		dongle();
		// The link-up message shows this toast, turns the link button blue and vibrates for 100
		// ms.
		assertEquals("Connected(" + MAC + ")", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bg_btn_bt_link_blue, background(main.mBtnBLELink));
		assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

		// The first Back only warns; the second finishes UIMain and closes the GATT.
		main.onBackPressed();
		assertEquals("Press Back again to exit.", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing() && shadowOf(gatt()).isClosed());
		launch(null);	// the saved dongle: one more connection
		// Two GATTs for MAC: one from the pick and one from the relaunch with the saved address.
		assertEquals(2, shadowOf(adapter.getRemoteDevice(MAC)).getBluetoothGatts().size());
	}

	@Test
	public void failedLinkRetriesThenGivesUp() {
		ble(true);
		launch(new Intent().putExtra("IREEMO2_MAC_ADDR", MAC));
		BluetoothGatt first = gatt();
		// Status 133 is not GATT_SUCCESS and state 0 is STATE_DISCONNECTED, so the manager treats
		// this as a drop; with a retry left it opens a new GATT and the link button turns orange.
		shadowOf(first).getGattCallback().onConnectionStateChange(first, 133, 0);	// failed
		idle(0);
		assertEquals(R.drawable.bg_btn_bt_link_orange, background(main.mBtnBLELink));
		BluetoothGatt retry = gatt();
		// The second failure finds no retry left, so the link is closed, no new GATT is made and
		// UIMain reports that auto connect stopped.
		shadowOf(retry).getGattCallback().onConnectionStateChange(retry, 133, 0);
		idle(0);
		assertEquals("auto-connect stopped.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bg_btn_bt_link_gray, background(main.mBtnBLELink));
		assertTrue(shadowOf(retry).isClosed() && retry == gatt());
	}

	@Test
	public void keyboardTypesAndDeletes() {
		connected();
		main.mFNButton[0].performClick();
		// From "" to "Hi!": 'H' is Shift with usage 11, 'i' is usage 12 and '!' is Shift with
		// usage 30. Going to "Hi" keeps two characters and sends one Backspace, usage 42.
		main.mPageKeyboard.mETText.setText("Hi!");
		main.mPageKeyboard.mETText.setText("Hi");
		assertEquals("1 2 11|1 0 0|" + keys(12) + "1 2 30|1 0 0|" + keys(42), written.toString());
		written.setLength(0);
		// Leaving the keyboard page and coming back must send nothing and leave the field empty.
		main.mFNButton[2].performClick();
		main.mFNButton[0].performClick();
		assertEquals("", written.toString() + main.mPageKeyboard.mETText.getText());
	}

	@Test
	public void voiceTypesTheBestResult() {
		connected();
		main.mFNButton[1].performClick();
		main.mViews[1].findViewById(R.id.btn_voice).performClick();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
		ArrayList<String> results = new ArrayList<String>();
		Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results);
		// An empty result list types nothing.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
		results.add("next slide");
		results.add("next side");
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
		main.mFNButton[2].performClick();
		// With the touchpad shown, the same result must not be typed again, so the expected string
		// holds "next slide" once.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
		// n 17, e 8, x 27, t 23, space 44, s 22, l 15, i 12, d 7, e 8: each letter's index in the
		// alphabet plus 4.
		assertEquals(keys(17, 8, 27, 23, 44, 22, 15, 12, 7, 8), written.toString());
	}

	@Test
	public void touchpadMovesAndClicks() {
		connected();
		View pad = main.mViews[2].findViewById(R.id.v_pad);
		touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
		// From (10,10) to (15,7) gives dx 5 and dy -3; the following up sends no click because a
		// move was sent.
		touch(pad, MotionEvent.ACTION_MOVE, 15, 7);
		touch(pad, MotionEvent.ACTION_UP, 15, 7);
		touch(pad, MotionEvent.ACTION_DOWN, 15, 7);
		// A down and an up with no move between them give a left press, then a release.
		touch(pad, MotionEvent.ACTION_UP, 15, 7);
		assertEquals("2 0 5 -3 0|2 1 0 0 0|2 0 0 0 0|", written.toString());
	}

	@Test
	public void presenterStartsPowerPointAndRunsSlides() {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		shadowOf(sensors).addSensor(gyro);
		connected();
		main.mFNButton[3].performClick();
		clickPositive();	// Office 2003/2007: GUI+R, "powerpnt -c", Enter
		// GUI (modifier 8) with R, usage 21, then "powerpnt -c" and Enter (40); '-' is usage 45
		// and space is 44.
		assertEquals("1 8 21|1 0 0|" + keys(19, 18, 26, 8, 21, 19, 17, 23, 44, 45, 6, 40), written.toString());
		assertEquals(THLConfig.OfficeVersion.OFFICE_2007, THLApp.Config.officeVersion);
		THLApp.Config.osType = THLConfig.OSType.APPLE_MAC;
		main.alertSelectOfficeVersion();
		written.setLength(0);
		clickPositive();	// GUI+Space, "Microsoft ..."
		// On Mac the launcher key is GUI+Space (44), then 'M' is typed as Shift with usage 16.
		assertTrue(written.toString().startsWith("1 8 44|1 0 0|1 2 16|"));
		written.setLength(0);
		main.mViews[3].findViewById(R.id.btn_prev).performClick();
		main.mViews[3].findViewById(R.id.btn_next).performClick();
		// Gyro x 0.5 and z -1 rad/s at 20 steps per rad/s give dx = 20 and dy = -10.
		SensorEvent turn = SensorEventBuilder.newBuilder(gyro, new float[] {0.5f, 0, -1}).setTimestamp(1).build();
		shadowOf(sensors).sendSensorEventToListeners(turn);
		main.mFNButton[2].performClick();
		// Once the presenter page is left, the gyro sends no mouse report.
		shadowOf(sensors).sendSensorEventToListeners(turn);
		assertEquals(keys(0x4B, 0x4E) + "2 0 20 -10 0|", written.toString());
	}

	@Test
	public void keyRule() {
		// 'A' is SHIFT_KEYS index 0, so 0x200 | 4.
		assertEquals(0x204, BLEDongleManager.keyOf('A'));
		assertEquals(0x27, BLEDongleManager.keyOf('0'));
		// '?' is SHIFT_KEYS index 52, so 4 + 52 = 0x38 with the Shift bit.
		assertEquals(0x238, BLEDongleManager.keyOf('?'));
		assertEquals(0x28, BLEDongleManager.keyOf('\n'));
		assertEquals(-1, BLEDongleManager.keyOf('\u00e9'));
		// '\0' returns -1 before the table lookup, even though KEYS holds '\0' fillers.
		assertEquals(-1, BLEDongleManager.keyOf('\0'));
	}

	@Test
	public void laserModuleOnTheHeadsetJack() {
		// Lets the one-time warnings show again in this run.
		UIMain.isdialogshowed = false;
		THLApp.Config.enableLaserPoint = THLApp.Config.isRot180Degree = true;
		launch(null);
		plug(1);
		// Plugging in with the laser option on shows the laser panel and the laser button.
		assertEquals(R.drawable.presentlaser, background(UIMain.mIVLaser));
		assertEquals(View.VISIBLE, UIMain.mBtnLaser.getVisibility());
		main.mFNButton[3].performClick();
		main.mFNButton[2].performClick();
		main.mFNButton[3].performClick();
		assertEquals(4, ShadowDialog.getShownDialogs().size());	// no BLE, the two warnings once, office
		ctl.pause().resume();
		// isRot180Degree turns the screen to reverse portrait after a resume.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, main.getRequestedOrientation());
		touch(UIMain.mBtnLaser, MotionEvent.ACTION_DOWN, 0, 0);
		// Holding the laser button plays one tone; releasing it releases the tone generator.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		touch(UIMain.mBtnLaser, MotionEvent.ACTION_UP, 0, 0);
		assertNull(main.mPagePresenter.mTone);
		plug(0);
		// Unplugging restores the plain panel and hides the button.
		assertEquals(R.drawable.panel_air_mouse_001, background(UIMain.mIVLaser));
		assertEquals(View.GONE, UIMain.mBtnLaser.getVisibility());
	}

	@Test
	public void autoStartBringsUIMainUp() {
		UIMain.isdialogshowed = false;
		THLApp.Config.enableLaserPoint = THLApp.Config.autoStartApp = true;
		launch(null);
		main.mFNButton[3].performClick();
		plug(1);
		assertNull(shadowOf(app).getNextStartedActivity());	// in front already
		plug(0);
		// Paused and stopped, UIMain is no longer in front, so the next plug starts it.
		ctl.pause().stop();
		plug(1);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(UIMain.class.getName(), started.getComponent().getClassName());
		assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ctl.restart();
		// The restarted UIMain still has its one-time dialogs marked as shown.
		assertTrue(UIMain.isdialogshowed);
	}
}
