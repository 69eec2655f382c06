package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZenlaVan.BLE.iReemo2.R;
import com.ZenlaVan.BLE.iReemo2.THLConfig;

/**
 * Settings screen. Each change is written to Config and saved at once.
 */
public class UISettings extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	THLConfig Config = THLApp.Config;
	CheckBox mCBLaserPoint = null;
	CheckBox mCBRot180 = null;
	CheckBox mCBAutoStart = null;
	RadioButton mRBWindows = null;
	RadioButton mRBMac = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_settings);

		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText("Settings");
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.tv_air_mouse).setOnClickListener(this);

		mCBLaserPoint = (CheckBox) findViewById(R.id.cb_laser_point);
		mCBRot180 = (CheckBox) findViewById(R.id.cb_rot_180);
		mCBAutoStart = (CheckBox) findViewById(R.id.cb_auto_start);
		mRBWindows = (RadioButton) findViewById(R.id.rb_windows);
		mRBMac = (RadioButton) findViewById(R.id.rb_mac);
		mCBLaserPoint.setOnCheckedChangeListener(this);
		mCBRot180.setOnCheckedChangeListener(this);
		mCBAutoStart.setOnCheckedChangeListener(this);
		mRBMac.setOnCheckedChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		THLApp.TopActivity = this;
		// Syncs the boxes from the config on each resume.
		mCBLaserPoint.setChecked(Config.enableLaserPoint);
		mCBRot180.setChecked(Config.isRot180Degree);
		mCBAutoStart.setChecked(Config.autoStartApp);
		(THLConfig.OSType.APPLE_MAC == Config.osType ? mRBMac : mRBWindows).setChecked(true);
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
