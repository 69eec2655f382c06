/*
 * Shows the first speech-recognizer match in a TextView and types it through the dongle manager.
 * The voice button asks the hosting activity, which must be UIMain, to start recognition.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ZenlaVan.BLE.iReemo2.R;

import java.util.ArrayList;

/**
 * Voice page: the speech recognizer's best result is shown and typed on the computer.
 */
public class PageVoice {
	TextView mTVText = null;

	public View createView(final Activity act) {
		View view = act.getLayoutInflater().inflate(R.layout.page_voice, null);
		mTVText = (TextView) view.findViewById(R.id.tv_voice);
		view.findViewById(R.id.btn_voice).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((UIMain) act).startVoiceRecognitionActivity();
			}
		});
		return view;
	}

	public void speechString(ArrayList<String> matches) {
		// A null or empty result list leaves both the text and the computer unchanged.
		if (null == matches || matches.isEmpty()) return;
		mTVText.setText(matches.get(0));
		THLApp.getDongleManager().sendText(matches.get(0));
	}

	public void destroyView() {
	}
}
