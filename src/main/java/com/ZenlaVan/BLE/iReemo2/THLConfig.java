/*
 * Holds the app settings: the constructor loads each saved field from the default
 * SharedPreferences, falling back to a default, and saveSettings writes them all back in one
 * commit. Callers change the public fields, then call saveSettings.
 */
package com.ZenlaVan.BLE.iReemo2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings, saved to the default SharedPreferences; hasBLE and isHeadSetPlugged are not saved.
 */
public class THLConfig {
	public enum OSType {WINDOWS, APPLE_MAC}
	public enum OfficeVersion {OFFICE_2007, OFFICE_2010}

	public boolean hasBLE = false;
	public boolean isHeadSetPlugged = false;
	/**
	 * Not saved either, so every start begins at OFFICE_2007.
	 */
	public OfficeVersion officeVersion = OfficeVersion.OFFICE_2007;

	public boolean enableAirMouse;
	public boolean enableLaserPoint;
	public boolean isRot180Degree;
	public boolean autoStartApp;
	public OSType osType;
	public String DongleAddress;

	SharedPreferences mPrefs;

	public THLConfig(Context ctx) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		enableAirMouse = mPrefs.getBoolean("enableAirMouse", true);
		enableLaserPoint = mPrefs.getBoolean("enableLaserPoint", false);
		isRot180Degree = mPrefs.getBoolean("isRot180Degree", false);
		autoStartApp = mPrefs.getBoolean("autoStartApp", false);
		// The OS type is stored by enum name; a stored string that names no constant makes valueOf
		// throw.
		osType = OSType.valueOf(mPrefs.getString("osType", OSType.WINDOWS.name()));
		DongleAddress = mPrefs.getString("DongleAddress", "");
	}

	public void saveSettings() {
		// commit writes synchronously on the calling thread.
		mPrefs.edit()
			.putBoolean("enableAirMouse", enableAirMouse)
			.putBoolean("enableLaserPoint", enableLaserPoint)
			.putBoolean("isRot180Degree", isRot180Degree)
			.putBoolean("autoStartApp", autoStartApp)
			.putString("osType", osType.name())
			.putString("DongleAddress", DongleAddress)
			.commit();
	}
}
