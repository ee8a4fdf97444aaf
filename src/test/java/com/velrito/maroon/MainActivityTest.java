/*
 * Robolectric tests drive MainActivity through its whole flow on the main looper. A button press
 * or a sideways shake strikes the match, which lights the firecracker. A vertical shake while it
 * burns fires the firework, and a timer then opens the couplet screen, where the share menu
 * becomes reachable. setUp registers the sound files and an accelerometer, and collects every
 * media player the app creates. The private helpers then launch the activity, feed accelerometer
 * readings, advance the looper and read views, players and log entries.
 */
package com.velrito.maroon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Each test gets a fresh application and fresh system-service shadows, so volume, sensor listeners
 * and dialogs do not carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application mApp;
	private AudioManager mAudioManager;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	/**
	 * Filled by the create listener registered in setUp, so playing() can find players the
	 * activity builds internally.
	 */
	private final List<MediaPlayer> mPlayers = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		mAudioManager = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
		mSensorManager = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must be added to the shadow sensor manager before launch, or the
		// activity would find no sensor to register its shake listener on.
		mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(mSensorManager).addSensor(mAccelerometer);
		for (int raw : new int[] { R.raw.airfire, R.raw.bg_music }) {
			// Without registered media info the shadow player cannot prepare these sources; each
			// gets a 10000 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mApp, sound(raw)),
					new ShadowMediaPlayer.MediaInfo(10000, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
	}

	private static Uri sound(int raw) {
		// Builds the same resource URI for the setUp registration and for the comparison in
		// playing(), so the two must stay in the same form.
		return Uri.parse("android.resource://com.velrito.maroon/" + raw);
	}

	/** The player that is playing the raw sound, or null. */
	private MediaPlayer playing(int raw) {
		for (MediaPlayer player : mPlayers) {
			ShadowMediaPlayer shadow = shadowOf(player);
			// Returns the first matching player in creation order; a player that was created but
			// paused or stopped does not count.
			if (shadow.isReallyPlaying() && sound(raw).equals(shadow.getSourceUri())) {
				return player;
			}
		}
		return null;
	}

	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	private ActivityController<? extends Activity> launch() throws Exception {
		// Resolving the class from the launch intent also checks that the manifest's launcher
		// entry points at MainActivity, which the first test asserts.
		Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, resume and makes the window visible, so the sensor listener
		// and the music are already live on return.
		return Robolectric.buildActivity(activity, intent).setup();
	}

	private static void idleFor(long millis) {
		// Advances the looper's clock, so delayed posts such as the 2500 ms match burn run without
		// real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The shake listener reads the wall clock and skips readings less than 100 ms apart. */
	private void shake(float x, float y, float z) throws InterruptedException {
		// Sleeping 110 ms puts each reading just past the 100 ms wall-clock gap, so consecutive
		// calls are never dropped as too close.
		Thread.sleep(110);
		shadowOf(mSensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(mAccelerometer).setValues(new float[] { x, y, z }).build());
	}

	/** Presses the main button and lets the match burn down to the firecracker. */
	private Activity burning(ActivityController<? extends Activity> controller) {
		Activity activity = controller.get();
		activity.findViewById(R.id.mian_button).performClick();
		// 2500 ms is enough for the match animation to end, the match to hide and the firecracker
		// to start flickering.
		idleFor(2500);
		return activity;
	}

	/**
	 * Fires the firework, waits in real time for the timer to open the couplet screen, then lets
	 * the couplets unroll.
	 */
	private void fireAndWaitForCouplets(Activity activity) throws InterruptedException {
		// Two readings of opposite sign on the y axis make one vertical shake; the third test
		// shows this only fires while the firecracker burns.
		shake(0, 9.8f, 0);
		shake(0, -9.8f, 0);
		// The couplet timer runs on wall-clock time, so the loop sleeps for real and then drains
		// the looper, giving up after 12 s so a broken timer fails the later asserts instead of
		// hanging.
		long deadline = System.currentTimeMillis() + 12000;
		while (activity.findViewById(R.id.aaa).getVisibility() != View.VISIBLE
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Once the couplet container is visible, 5100 ms of looper time lets the unrolling
		// animation finish before any layout is checked.
		idleFor(5100);
	}

	private boolean flickering(Activity activity) {
		// Assumes the firecracker's background is an AnimationDrawable; isRunning() tells whether
		// the flicker is on.
		return ((AnimationDrawable) activity.findViewById(R.id.bianpao).getBackground()).isRunning();
	}

	private int topMargin(Activity activity, int id) {
		// Assumes the view sits in a RelativeLayout, as the cast requires.
		return ((RelativeLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).topMargin;
	}

	private int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void startOpensTheFirecrackerScreenWithTheMusicAtItsMaximum() throws Exception {
		Activity activity = launch().get();

		assertEquals(MainActivity.class, activity.getClass());
		Button main = activity.findViewById(R.id.mian_button);
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(activity.getString(R.string.dian_bianpao), main.getText().toString());
		assertEquals(R.drawable.ic_bg_bianpao,
				shadowOf(activity.findViewById(R.id.root).getBackground()).getCreatedFromResId());
		// Placed from the 1280-pixel display height
		assertEquals(View.VISIBLE, visibility(activity, R.id.bianpao));
		assertEquals(342, topMargin(activity, R.id.bianpao));
		assertEquals(View.VISIBLE, visibility(activity, R.id.edit_text));
		assertEquals(105, topMargin(activity, R.id.edit_text));
		assertEquals(View.GONE, visibility(activity, R.id.aaa));
		assertEquals(View.GONE, visibility(activity, R.id.bbb));
		assertEquals(View.GONE, visibility(activity, R.id.share_button));
		assertEquals(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void mainButtonStrikesTheMatchThatLightsTheFirecracker() throws Exception {
		Activity activity = launch().get();
		Button main = activity.findViewById(R.id.mian_button);

		main.performClick();
		assertEquals(View.VISIBLE, visibility(activity, R.id.fire_match));
		assertEquals(View.GONE, main.getVisibility());
		// Vibration and the flicker start only after the match burns, so they are checked after
		// the looper advances.
		idleFor(2500);

		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertEquals(View.GONE, visibility(activity, R.id.fire_match));
		assertTrue(flickering(activity));
		assertEquals(View.VISIBLE, visibility(activity, R.id.tishi));
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(activity.getString(R.string.dian_bianpao), main.getText().toString());
		// The background music starts once the firecracker is lit, and loops.
		assertTrue(playing(R.raw.bg_music).isLooping());
	}

	@Test
	public void sidewaysShakeLightsTheFirecrackerButAPhoneHeldOnItsSideDoesNot() throws Exception {
		Activity activity = launch().get();

		// Three readings in the same direction lift the phone onto its side without reversing, so
		// the match must stay hidden; the reversed fourth reading completes a shake.
		shake(9.8f, 0, 0);
		shake(9.8f, 0, 0);
		shake(9.8f, 0, 0);
		assertEquals(View.GONE, visibility(activity, R.id.fire_match));

		shake(-9.8f, 0, 0);
		assertEquals(View.VISIBLE, visibility(activity, R.id.fire_match));
		assertEquals(View.GONE, visibility(activity, R.id.mian_button));
	}

	@Test
	public void verticalShakeFiresOnlyWhileBurning() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		Activity activity = controller.get();
		shake(0, 9.8f, 0);
		shake(0, -9.8f, 0);
		// Before the match is struck, a vertical shake has no effect.
		assertEquals(View.GONE, visibility(activity, R.id.air_fire));

		burning(controller);
		shake(0, 9.8f, 0);
		shake(0, -9.8f, 0);
		assertEquals(View.VISIBLE, visibility(activity, R.id.air_fire));
		assertEquals(View.VISIBLE, visibility(activity, R.id.fire_bottom));
		assertNotNull(playing(R.raw.airfire));

		// After 1700 ms the firework animation has run and its view is hidden again.
		idleFor(1700);
		ImageView firework = activity.findViewById(R.id.air_fire);
		assertTrue(firework.getDrawable() instanceof AnimationDrawable);
		assertEquals(View.GONE, firework.getVisibility());
	}

	@Test
	public void theFireworkIsFollowedByTheCoupletScreen() throws Exception {
		Activity activity = burning(launch());

		fireAndWaitForCouplets(activity);

		View root = activity.findViewById(R.id.root);
		assertEquals(R.drawable.ic_bg_duilian, shadowOf(root.getBackground()).getCreatedFromResId());
		int height = activity.findViewById(R.id.v_image).getLayoutParams().height;
		List<Integer> couplets = new ArrayList<Integer>();
		for (int art : new int[] { R.drawable.ic_duilian_one_2, R.drawable.ic_duilian_two_2,
				R.drawable.ic_duilian_three_2 }) {
			couplets.add(BitmapFactory.decodeResource(activity.getResources(), art).getHeight());
		}
		// The couplet art is one of three bitmaps, so the test accepts the height of any of them;
		// the failure message prints the height and the candidates.
		assertTrue(height + " in " + couplets, couplets.contains(height));
		// Both couplet columns take the same height.
		assertEquals(height, activity.findViewById(R.id.v_image1).getLayoutParams().height);

		for (int id : new int[] { R.id.share_button, R.id.share_ground, R.id.mian_button, R.id.aaa,
				R.id.bbb, R.id.id }) {
			assertEquals(View.VISIBLE, visibility(activity, id));
		}
		for (int id : new int[] { R.id.h_id_1, R.id.h_id_11, R.id.scroll_1, R.id.scroll_2,
				R.id.bianpao, R.id.tishi }) {
			assertEquals(View.GONE, visibility(activity, id));
		}
		assertNotNull(playing(R.raw.bg_music));
	}

	@Test
	public void mainButtonRelightsFromBurningAndFromTheCoupletScreen() throws Exception {
		Activity activity = burning(launch());
		// This firework starts the couplet timer that the relight below must cancel.
		shake(0, 9.8f, 0);
		shake(0, -9.8f, 0);

		activity.findViewById(R.id.mian_button).performClick();
		assertEquals(View.VISIBLE, visibility(activity, R.id.fire_match));
		// Relighting stops the music until the new match burns down.
		assertNull(playing(R.raw.bg_music));
		idleFor(2500);
		// The firework's timer is gone with the relit firecracker
		Thread.sleep(8500);
		// Runs anything the old timer would have posted by now, so the hidden couplet container
		// proves the timer was dropped.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, visibility(activity, R.id.aaa));
		assertTrue(flickering(activity));
		fireAndWaitForCouplets(activity);
		assertEquals(View.VISIBLE, visibility(activity, R.id.share_button));

		// Pressing the main button on the couplet screen hides every couplet view and strikes a
		// new match.
		activity.findViewById(R.id.mian_button).performClick();
		for (int id : new int[] { R.id.share_button, R.id.share_ground, R.id.aaa, R.id.bbb, R.id.id,
				R.id.mian_button }) {
			assertEquals(View.GONE, visibility(activity, id));
		}
		assertEquals(View.VISIBLE, visibility(activity, R.id.fire_match));
		assertEquals(View.VISIBLE, visibility(activity, R.id.bianpao));
		assertNull(playing(R.raw.bg_music));
	}

	@Test
	public void pauseStopsAndResumeRestoresTheBurningFirecracker() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		Activity activity = burning(controller);

		controller.pause();
		// Pause must unregister the shake listener, stop the music and stop the flicker; resume
		// must restore all three.
		assertTrue(shadowOf(mSensorManager).getListeners().isEmpty());
		assertNull(playing(R.raw.bg_music));
		assertFalse(flickering(activity));

		controller.resume();
		assertFalse(shadowOf(mSensorManager).getListeners().isEmpty());
		assertNotNull(playing(R.raw.bg_music));
		assertTrue(flickering(activity));
		// The analytics jar records the session of MainActivity on its own thread
		SharedPreferences analytics = mApp.getSharedPreferences("umeng_general_config",
				Context.MODE_PRIVATE);
		// Polls the preferences for up to 5 s, checking every 50 ms, since the write happens off
		// the main thread.
		long deadline = System.currentTimeMillis() + 5000;
		while (!analytics.getString("activities", "").contains(MainActivity.class.getName())
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertTrue(analytics.getString("activities", "").contains(MainActivity.class.getName()));
	}

	@Test
	public void destroyGivesBackTheMusicVolume() throws Exception {
		// Set to 3 before launch; the first test shows launch raises the stream to its maximum, so
		// reading 3 after destroy proves the old level was put back.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);

		launch().pause().stop().destroy();

		assertEquals(3, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** Types a name, opens the share menu and presses one of its buttons. */
	private Dialog share(Activity activity, String name, int button) {
		((EditText) activity.findViewById(R.id.edit_text)).setText(name);
		// Share only reads the name field, so tests may share straight after launch without going
		// through the firework.
		activity.findViewById(R.id.share_button).performClick();
		// Returns the most recently shown dialog, which is the share menu just opened.
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(button).performClick();
		return menu;
	}

	private String greeting(Activity activity, String name) {
		// Mirrors the activity's message: the typed name, a fixed greeting and the share string
		// resource, joined by single spaces.
		return name + " 给您拜年啦！祝您身体健康，全家幸福！ " + activity.getString(R.string.share);
	}

	private String lastPost() {
		// UMSocialService.directShare writes each post under this tag; the last one is the post
		// under test, and null means nothing was posted.
		List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("UMSocialService");
		return posts.isEmpty() ? null : posts.get(posts.size() - 1).msg;
	}

	@Test
	public void shareButtonOnTheCoupletScreenOpensTheShareMenu() throws Exception {
		Activity activity = burning(launch());
		fireAndWaitForCouplets(activity);

		activity.findViewById(R.id.share_button).performClick();

		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		assertTrue(shadowOf(menu).isCancelableOnTouchOutside());
		for (int id : new int[] { R.id.friends_button, R.id.weixin_button, R.id.sina_weibo_button,
				R.id.tencent_qq_button, R.id.qq_button, R.id.duanxin_button }) {
			assertTrue(menu.findViewById(id) instanceof Button);
		}
	}

	@Test
	public void momentsPostsTheGreetingWithTheFireworkThroughBothWeChatPlatforms() throws Exception {
		Activity activity = launch().get();

		Dialog menu = share(activity, "小明", R.id.friends_button);

		// Both WeChat platforms are registered with the app id and link joined by a space; the
		// EnumMap prints WEIXIN before WEIXIN_CIRCLE, and the image is logged as its resource id.
		String wechat = "YOUR_WEIXIN_APP_ID http://www.umeng.com/social";
		assertEquals("share to WEIXIN_CIRCLE registered {WEIXIN=" + wechat + ", WEIXIN_CIRCLE=" + wechat
				+ "} content " + greeting(activity, "小明") + " image " + R.drawable.ic_air_fire,
				lastPost());
		// A finished share closes the menu.
		assertFalse(menu.isShowing());
	}

	@Test
	public void qqPostsTheGreetingWithTheFirework() throws Exception {
		Activity activity = launch().get();

		Dialog menu = share(activity, "小红", R.id.qq_button);

		assertEquals("share to QQ registered {QQ=http://www.umeng.com/social} content "
				+ greeting(activity, "小红") + " image " + R.drawable.ic_air_fire, lastPost());
		assertFalse(menu.isShowing());
	}

	@Test
	public void smsOffersTheGreetingToAnyAppThroughTheChooser() throws Exception {
		Activity activity = launch().get();

		Dialog menu = share(activity, "小明", R.id.duanxin_button);

		// getNextStartedActivity returns the chooser that the button started, with the send intent
		// nested inside it.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("选择分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(greeting(activity, "小明"), send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(menu.isShowing());
	}

	@Test
	public void aSignInResultWithNoHandlerIsIgnored() throws Exception {
		MainActivity activity = (MainActivity) launch().get();

		// SocializeConfig.getSsoHandler returns null for every request code, so the result must be
		// dropped without posting or changing the screen.
		activity.onActivityResult(5657, Activity.RESULT_OK, new Intent());

		assertNull(lastPost());
		assertEquals(View.VISIBLE, visibility(activity, R.id.mian_button));
		assertEquals(View.GONE, visibility(activity, R.id.fire_match));
	}
}
