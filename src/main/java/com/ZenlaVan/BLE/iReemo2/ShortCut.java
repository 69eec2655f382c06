package com.ZenlaVan.BLE.iReemo2;

import com.ZenlaVan.BLE.iReemo2.ui.THLApp;

/**
 * Keyboard shortcuts played on the computer through the dongle.
 */
public class ShortCut {
	// Windows: GUI+R (0x15) opens Run. Mac: GUI+Space (0x2C) opens Spotlight. Then the name and Enter.
	public static void startApp(String name) {
		BLEDongleManager mgr = THLApp.getDongleManager();
		mgr.sendKey(0x08, THLConfig.OSType.APPLE_MAC == THLApp.Config.osType ? 0x2C : 0x15);
		mgr.sendText(name + "\n");
	}
}
