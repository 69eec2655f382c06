/*
 * Turns touches on a pad view into mouse reports. Each move sends the whole-pixel change since the
 * last recorded point, and a touch that ends with no move sent gives a left press and release.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.ZenlaVan.BLE.iReemo2.R;

/**
 * Touchpad page: a drag moves the mouse, a tap without a move is a left click.
 */
public class PageTouchPad {
	float mLastX = 0;
	float mLastY = 0;
	boolean mMoved = false;

	public View createView(Activity act) {
		View view = act.getLayoutInflater().inflate(R.layout.page_touchpad, null);
		view.findViewById(R.id.v_pad).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mMoved = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// The casts truncate, so a 0.6 px move gives 0. The early return keeps mLastX
					// and mLastY, letting small moves add up until they reach a whole pixel.
					int dx = (int) (e.getX() - mLastX);
					int dy = (int) (e.getY() - mLastY);
					if (0 == dx && 0 == dy) return true;
					mMoved = true;
					THLApp.getDongleManager().sendMouse(0, dx, dy, 0);
					break;
				case MotionEvent.ACTION_UP:
					if (!mMoved) {
						THLApp.getDongleManager().sendMouse(1, 0, 0, 0);
						THLApp.getDongleManager().sendMouse(0, 0, 0, 0);
					}
					break;
				}
				mLastX = e.getX();
				mLastY = e.getY();
				return true;
			}
		});
		return view;
	}

	public void destroyView() {
	}
}
