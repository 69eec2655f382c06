/*
 * Mirrors an EditText on the computer. After each change it finds the common prefix of the old and
 * new text, sends one Backspace for each old character past it, then types the new tail.
 * clearInputText makes the next change only record the text.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ZenlaVan.BLE.iReemo2.BLEDongleManager;
import com.ZenlaVan.BLE.iReemo2.R;

/**
 * Keyboard page: text added is typed on the computer, text removed is sent as Backspace.
 */
public class PageKeyboard {
	EditText mETText = null;
	String mPrevText = "";	// null: the next change only resets it

	public View createView(Activity act) {
		View view = act.getLayoutInflater().inflate(R.layout.page_keyboard, null);
		mETText = (EditText) view.findViewById(R.id.et_text);
		mETText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (null != mPrevText) {
					// Example: "Hi!" to "Hi" gives same = 2, one Backspace and nothing typed;
					// "abc" to "aXc" gives same = 1, two Backspaces, then "Xc".
					int same = 0;
					while (same < text.length() && same < mPrevText.length() && text.charAt(same) == mPrevText.charAt(same)) {
						same++;
					}
					BLEDongleManager mgr = THLApp.getDongleManager();
					for (int i = same; i < mPrevText.length(); i++) {
						mgr.sendKey(0, 0x2A);	// Backspace
					}
					mgr.sendText(text.substring(same));
				}
				// Recorded even after a null reset, so the following change is diffed against it.
				mPrevText = text;
			}
		});
		return view;
	}

	public void clearInputText() {
		mPrevText = null;
	}

	public void destroyView() {
	}
}
