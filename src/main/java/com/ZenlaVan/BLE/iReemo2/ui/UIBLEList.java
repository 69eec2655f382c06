/*
 * Scans for LE devices while resumed and lists each address once. A tap stores the picked address
 * in the shared config, saves it, starts a connection with one retry and closes the list.
 * mAddresses and the adapter rows are appended together, so a row's position is also the index of
 * its address.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ZenlaVan.BLE.iReemo2.R;

import java.util.ArrayList;

/**
 * Dongle list: an LE scan fills it, one row per address; a tap saves that dongle and connects it.
 */
public class UIBLEList extends Activity implements BluetoothAdapter.LeScanCallback, AdapterView.OnItemClickListener, View.OnClickListener {
	BluetoothAdapter mBLEAdapter = BluetoothAdapter.getDefaultAdapter();
	ArrayList<String> mAddresses = new ArrayList<String>();
	ArrayAdapter<String> mListAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_ble_list);

		((TextView) findViewById(R.id.header_title)).setText("BLE Dongles");
		findViewById(R.id.header_back).setOnClickListener(this);

		mListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.lv_devices);
		list.setAdapter(mListAdapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		THLApp.TopActivity = this;
		// Scanning runs only between onResume and onPause, so it stops whenever the list is
		// hidden.
		mBLEAdapter.startLeScan(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mBLEAdapter.stopLeScan(this);
	}

	// Called off the UI thread
	public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Moving to the UI thread keeps mAddresses and the adapter changed from one thread only.
		// Repeat reports of an address, which one scan can give, add no row.
		runOnUiThread(new Runnable() {
			public void run() {
				if (!mAddresses.contains(device.getAddress())) {
					mAddresses.add(device.getAddress());
					mListAdapter.add(device.getName() +"\n"+ device.getAddress());
				}
			}
		});
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The scan is stopped here, before the connection attempt, rather than left for onPause.
		mBLEAdapter.stopLeScan(this);
		THLApp.Config.DongleAddress = mAddresses.get(position);
		THLApp.Config.saveSettings();
		THLApp.getDongleManager().connectBLEDongle(THLApp.Config.DongleAddress, 1);
		finish();
	}

	public void onClick(View v) {
		finish();	// header_back
	}
}
