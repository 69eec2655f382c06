package com.ZenlaVan.BLE.iReemo2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.SystemClock;

import com.ZenlaVan.BLE.iReemo2.ui.THLApp;

import java.util.UUID;

/**
 * GATT link to the BLE dongle, which plays keyboard and mouse reports to the computer.
 * Key report [0x01, modifiers, usage], mouse report [0x02, buttons, dx, dy, wheel].
 */
public class BLEDongleManager {
	public static final UUID SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
	public static final UUID WRITE_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
	public static final int HMSG_LINK_STATE = 10000;	// link up, or given up
	public static final int HMSG_RECONNECTING = 10002;
	// HID usage ids from 0x04 on, by index; Shift gives the second row. '\0' holds ids with no character.
	static final String KEYS =       "abcdefghijklmnopqrstuvwxyz1234567890\n\0\0\t -=[]\\\0;'`,./";
	static final String SHIFT_KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ!@#$%^&*()\0\0\0\0\0_+{}|\0:\"~<>?";

	/** True once the dongle acknowledged the last write; static, so any instance can release a wait. */
	public static boolean isAck = true;

	Handler mHandler = null;
	BluetoothGatt mGatt = null;
	BluetoothGattCharacteristic mWriteChar = null;
	String mAddress = "";
	int mRetry = 0;
	int mRetryLeft = 0;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	// Closes a link that is up or pending, then connects; a drop reconnects up to retry times.
	public void connectBLEDongle(String mac, int retry) {
		close();
		mAddress = mac;
		mRetry = mRetryLeft = retry;
		connect();
	}

	void connect() {
		mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mAddress).connectGatt(THLApp.getApp(), false, mCallback);
	}

	public boolean isBLEDongleConnected() {
		return null != mWriteChar;
	}

	public String getBLEDongleAddress() {
		return mAddress;
	}

	public void disconnectBLEDongle() {
		close();
	}

	void close() {
		if (null != mGatt) {
			mGatt.close();
			mGatt = null;
		}
		mWriteChar = null;
	}

	void sendMessage(int what) {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(what);
		}
	}

	// A drop or a failed attempt
	void reconnect() {
		close();
		if (0 < mRetryLeft--) {
			sendMessage(HMSG_RECONNECTING);
			connect();
		}
		else {
			sendMessage(HMSG_LINK_STATE);
		}
	}

	BluetoothGattCallback mCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (gatt != mGatt) return;	// a link already closed
			if (BluetoothGatt.GATT_SUCCESS == status && BluetoothProfile.STATE_CONNECTED == newState) {
				gatt.discoverServices();
			}
			else if (BluetoothProfile.STATE_DISCONNECTED == newState) {
				reconnect();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (gatt != mGatt) return;
			BluetoothGattService service = gatt.getService(SERVICE_UUID);
			mWriteChar = null == service ? null : service.getCharacteristic(WRITE_UUID);
			if (null == mWriteChar) {
				reconnect();
			}
			else {
				mRetryLeft = mRetry;
				isAck = true;
				sendMessage(HMSG_LINK_STATE);
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
			isAck = true;
		}
	};

	// One write at a time: waits up to 100 ms for the last one's acknowledgement.
	void write(byte[] report) {
		if (!isBLEDongleConnected()) return;
		for (int ms = 0; !isAck && ms < 100; ms += 2) {
			SystemClock.sleep(2);
		}
		isAck = false;
		mWriteChar.setValue(report);
		if (!mGatt.writeCharacteristic(mWriteChar)) {
			isAck = true;
		}
	}

	public void sendKey(int modifiers, int usage) {
		write(new byte[] {1, (byte) modifiers, (byte) usage});
		write(new byte[] {1, 0, 0});
	}

	/** HID usage id of c, with the modifiers (0x02: Shift) from bit 8 on; -1 where no key types it. */
	public static int keyOf(char c) {
		if ('\0' == c) return -1;
		int i = KEYS.indexOf(c);
		if (0 <= i) return 4 + i;
		i = SHIFT_KEYS.indexOf(c);
		return 0 > i ? -1 : 0x200 | 4 + i;
	}

	// Types text char by char; characters no key types are skipped.
	public void sendText(String text) {
		for (char c : text.toCharArray()) {
			int key = keyOf(c);
			if (0 <= key) {
				sendKey(key >> 8, key & 0xFF);
			}
		}
	}

	static byte clamp(int v) {
		return (byte) Math.max(-127, Math.min(127, v));
	}

	public void sendMouse(int buttons, int dx, int dy, int wheel) {
		write(new byte[] {2, (byte) buttons, clamp(dx), clamp(dy), clamp(wheel)});
	}
}
