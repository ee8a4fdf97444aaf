package com.velrito.maroon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application mApp;
	private AudioManager mAudioManager;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		mAudioManager = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
		SensorManager sensorManager = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	private ActivityController<? extends Activity> launch() throws Exception {
		Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup();
	}

	@Test
	public void startOpensTheFirecrackerScreenWithTheMusicAtItsMaximum() throws Exception {
		Activity activity = launch().get();

		assertEquals(MainActivity.class, activity.getClass());
		Button main = activity.findViewById(R.id.mian_button);
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(activity.getString(R.string.dian_bianpao), main.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bianpao).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_text).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.aaa).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bbb).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.share_button).getVisibility());
		assertEquals(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
