package com.ZenlaVan.BLE.iReemo2.ui;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.MotionEvent;
import android.view.View;

import com.ZenlaVan.BLE.iReemo2.R;

/**
 * Presenter page: previous / next slide, the air mouse (the gyroscope moves the mouse) and the
 * laser button, which lights the module on the headset jack with a tone.
 */
public class PagePresenter implements SensorEventListener {
	static final float AIR_MOUSE_SPEED = 20;	// mouse steps per rad/s
	UIMain mMain = null;
	SensorManager mSensorMgr = null;
	ToneGenerator mTone = null;

	public View createView(Activity act) {
		mMain = (UIMain) act;
		mSensorMgr = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		View view = act.getLayoutInflater().inflate(R.layout.page_presenter, null);
		// Held, the laser button lights the laser.
		view.findViewById(R.id.btn_laser).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				if (MotionEvent.ACTION_DOWN == e.getAction()) {
					laser(true);
				}
				else if (MotionEvent.ACTION_UP == e.getAction() || MotionEvent.ACTION_CANCEL == e.getAction()) {
					laser(false);
				}
				return true;
			}
		});
		View.OnClickListener slide = new View.OnClickListener() {
			public void onClick(View v) {
				THLApp.getDongleManager().sendKey(0, R.id.btn_prev == v.getId() ? 0x4B : 0x4E);	// Page Up / Down
			}
		};
		view.findViewById(R.id.btn_prev).setOnClickListener(slide);
		view.findViewById(R.id.btn_next).setOnClickListener(slide);
		return view;
	}

	// The tone on the music stream lights the laser.
	void laser(boolean on) {
		if (null != mTone) {
			mTone.stopTone();
			mTone.release();
			mTone = null;
		}
		if (on) {
			mTone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
			mTone.startTone(ToneGenerator.TONE_DTMF_0);
		}
	}

	public void enableSensor(boolean enable) {
		mSensorMgr.unregisterListener(this);
		if (enable) {
			mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	// Turning the phone left / right (z) moves the mouse across, tilting it (x) up and down.
	public void onSensorChanged(SensorEvent event) {
		int dx = (int) (-event.values[2] * AIR_MOUSE_SPEED);
		int dy = (int) (-event.values[0] * AIR_MOUSE_SPEED);
		if (0 != dx || 0 != dy) {
			THLApp.getDongleManager().sendMouse(0, dx, dy, 0);
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onResume() {
		if (mMain.mAutoStartPPT) {
			mMain.mAutoStartPPT = false;
			mMain.alertSelectOfficeVersion();
		}
		if (THLApp.Config.enableLaserPoint && THLApp.Config.isHeadSetPlugged) {
			UIMain.changebackground();
		}
		else {
			UIMain.changeoribackground();
		}
	}

	public void onPause() {
		laser(false);
		enableSensor(false);
	}

	public void destroyView() {
		onPause();
	}
}
