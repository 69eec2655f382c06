package com.ZenlaVan.BLE.iReemo2;

import com.ZenlaVan.BLE.iReemo2.ui.THLApp;

/**
 * Keyboard shortcuts played on the computer through the dongle.
 */
public class ShortCut {
	// Windows: GUI+R opens Run. Mac: GUI+Space opens Spotlight. Then the name and Enter.
	public static void startApp(String name) {
		BLEDongleManager mgr = THLApp.getDongleManager();
		mgr.sendKey(BLEDongleManager.MOD_GUI, THLConfig.OSType.APPLE_MAC == THLApp.Config.osType ? BLEDongleManager.KEY_SPACE : BLEDongleManager.KEY_R);
		mgr.sendText(name + "\n");
	}
}
