/*
 * Binds the four settings boxes to the shared config. onResume sets each box from the config, each
 * check change writes its field and saves the whole config, and the air mouse row opens its own
 * screen. mBoxIDs and the values array in onResume share one order, so index i of one matches
 * index i of the other.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ZenlaVan.BLE.iReemo2.R;
import com.ZenlaVan.BLE.iReemo2.THLConfig;

/**
 * Settings screen. Each change is written to Config and saved at once.
 */
public class UISettings extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * The same object as THLApp.Config, so changes made here are seen app-wide at once.
	 */
	THLConfig Config = THLApp.Config;
	final int[] mBoxIDs = {R.id.cb_laser_point, R.id.cb_rot_180, R.id.cb_auto_start, R.id.rb_mac};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_settings);

		((TextView) findViewById(R.id.header_title)).setText("Settings");
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.tv_air_mouse).setOnClickListener(this);
		for (int id : mBoxIDs) {
			((CompoundButton) findViewById(id)).setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		THLApp.TopActivity = this;
		// Syncs the boxes from the config on each resume.
		boolean[] values = {Config.enableLaserPoint, Config.isRot180Degree, Config.autoStartApp, THLConfig.OSType.APPLE_MAC == Config.osType};
		// setChecked calls onCheckedChanged only when a box's state changes, and that writes back
		// the value just read and saves.
		for (int i = 0; i < values.length; i++) {
			((CompoundButton) findViewById(mBoxIDs[i])).setChecked(values[i]);
		}
		((CompoundButton) findViewById(R.id.rb_windows)).setChecked(!values[3]);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_laser_point:
			Config.enableLaserPoint = isChecked;
			break;
		case R.id.cb_rot_180:
			Config.isRot180Degree = isChecked;
			break;
		case R.id.cb_auto_start:
			Config.autoStartApp = isChecked;
			THLApp.getApp().enableAutoStartApp(isChecked);
			break;
		case R.id.rb_mac:
			// An unchecked rb_mac means WINDOWS.
			Config.osType = isChecked ? THLConfig.OSType.APPLE_MAC : THLConfig.OSType.WINDOWS;
			break;
		}
		Config.saveSettings();
	}

	public void onClick(View v) {
		if (R.id.tv_air_mouse == v.getId()) {
			startActivity(new Intent(this, UISettingAirMouse.class));
		}
		else {
			finish();	// header_back
		}
	}
}
