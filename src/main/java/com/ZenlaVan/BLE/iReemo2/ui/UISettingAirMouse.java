/*
 * Runs the Air Mouse settings screen. Each change of the checkbox writes Config.enableAirMouse and
 * saves the settings at once. onResume syncs the checkbox from the config and applies the same
 * orientation rule as the main screen. The header back button acts as the system Back key.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ZenlaVan.BLE.iReemo2.R;
import com.ZenlaVan.BLE.iReemo2.THLConfig;

public class UISettingAirMouse extends Activity implements View.OnClickListener {
	THLApp App = null;
	THLConfig Config = THLApp.Config;
	CheckBox mCBAirMouse = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_setting_air_mouse);

		App = THLApp.getApp();
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText("Air Mouse");
		findViewById(R.id.header_back).setOnClickListener(this);

		// Check Box
		mCBAirMouse = (CheckBox) findViewById(R.id.cb_air_mouse);
		mCBAirMouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// UIMain reads this flag on resume and on page switches to decide whether the
				// presenter sensor runs.
				Config.enableAirMouse = isChecked;
				Config.saveSettings();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		THLApp.TopActivity = this;
		if (THLApp.Config.isHeadSetPlugged && THLApp.Config.enableLaserPoint && THLApp.Config.isRot180Degree) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// setChecked calls the listener only when the state actually changes, in which case the
		// same value is saved again.
		mCBAirMouse.setChecked(Config.enableAirMouse);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_back:
				onBackPressed();
				break;
		}
	}
}
