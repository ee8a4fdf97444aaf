/*
 * Runs a one-screen firecracker greeting. A button press or a sideways shake lights a match. The
 * firecracker then flickers with looping sound, and an up-and-down shake launches a firework.
 * Eight seconds after the last launch, a random pair of couplets unrolls and sharing becomes
 * available. mCurrentState moves from STATE_INIT through STATE_MAROONING to STATE_ANTITHETICAL,
 * and the main button, the accelerometer listener and the lifecycle methods all branch on it. A
 * Timer posts message 1 to mHandler, which starts the couplets on the main thread, and the share
 * dialog's buttons route back into onClick, where each target configures mController before
 * calling directShare.
 */
package com.velrito.maroon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.Timer;
import java.util.TimerTask;

import util.Util;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Looping firecracker flicker built by startMaroon; onPause stops it, and startAntithetical
	 * stops it when the couplets appear. It stays null until startMaroon first runs.
	 */
	private AnimationDrawable mAnimationDrawable;
	// 微信APPID
	public static final String AppID = "YOUR_WEIXIN_APP_ID";
	// 发烧按钮
	private Button mMainButtonView;
	/**
	 * Containers for the two couplet scrolls, passed to RecorderAnimation and hidden again when
	 * the main button restarts from STATE_ANTITHETICAL.
	 */
	private View mCoupletFrame, mCoupletFrame1;
	// 开始状态
	private static final int STATE_INIT = 0;
	// 开始燃烧鞭炮状态
	private static final int STATE_MAROONING = 1;
	// 结束因此按钮状态
	private static final int STATE_ANTITHETICAL = 2;
	// 记录当前按钮的状态
	private int mCurrentState = STATE_INIT;
	// 鞭炮
	private ImageView mMaroonView;
	// 底部遮挡
	private ImageView mFireBottomView;
	// 火苗
	private ImageView mAirFireView;
	// 火柴
	private ImageView mMatchView;
	// 提示
	private ImageView mTishiView;
	// 蜡烛上的春联
	private AntitheticalCoupletView mVview, mVview1;
	// 卷轴显示的对联
	private ImageView mHview, mHview1;
	// 顶部横幅
	private BannerView mBannerView;
	// 标志烟花是否播放完成
	private boolean isFire = false;
	// 设置背景
	private View mRootView;
	// 显示的文字
	private EditText mEditText;
	private TextView mTextView;
	// 分享按钮
	private ImageView mShareView;
	// 设置分享地上
	private View mShareGroundView;
	// 传感器相关
	private SensorManager mSensorManager;
	// 上一次的x轴数值
	private float mLastX;
	// 上一次保存的y轴数值
	private float mLastY;
	// 上一次保存的z轴数值
	private float mLastZ;
	// 上次更新时间
	private long mLastUpdateTime;
	// 设置更新时间间隔
	private static final int UPDATE_INTERVAL_TIME = 100;
	// 设置阈值
	private static final int SPEED_THRESHOLD = 3500;
	// 音频管理器
	private AudioManager mAudioManager;
	// 保存默认声音大小
	private int mDefaultVolume = 0;
	// 是否可以点燃
	private boolean mIsFire = false;
	// 下面的线
	private View mScrollView1, mScrollView2;
	// 放烟花声音
	private PlayMusicUtil mBgPlay;
	// 声音放电
	private PlayMusicUtil mDDplay;
	// 蜡烛的高度
	private int height;
	// 设置顶部距离
	private int mTopMargin = 0;
	// 处理点燃事件消息
	private Handler mHandler = new Handler() {
		// Runs on the looper the Handler took when the activity was built, the main thread, so the
		// Timer thread in startFire reaches the views only through this message; any what other
		// than 1 is ignored.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				startAntithetical();
			}
		};
	};
	// 放置鞭炮的高度
	private int mWindHeight;
	// 分享的dialog
	private AlertDialog mShareDialog;
	// 友盟分享
	private UMSocialService mController;

	@Override
	protected void onDestroy() {
		// Drops any pending firework countdown, then puts back the music volume saved in onCreate,
		// which onCreate had raised to the stream maximum.
		cancelTimer();
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				mDefaultVolume, 0);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 设置音频管理相关
		// 设置音量控制器
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The volume is read before it is raised so onDestroy can restore it: a user level of 5 of
		// 15 is saved, the stream goes to 15, and 5 is written back on destroy.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 保存默认音量大小
		mDefaultVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		// First share service; several onClick branches and shareFriendsOrWeixin replace it, and
		// onActivityResult uses whichever instance is current.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		WindowManager w = getWindowManager();

		// Views are looked up once here and kept in fields; the rest of the class only toggles
		// their visibility, backgrounds and animations.
		mRootView = findViewById(R.id.root);
		mMainButtonView = (Button) findViewById(R.id.mian_button);
		mMainButtonView.setOnClickListener(this);
		mMainButtonView.setBackgroundDrawable(Util.getDrawableFromRes(
				R.drawable.ic_button_bg, getApplicationContext()));
		mFireBottomView = (ImageView) findViewById(R.id.fire_bottom);
		mMaroonView = (ImageView) findViewById(R.id.bianpao);
		mMatchView = (ImageView) findViewById(R.id.fire_match);
		mTishiView = (ImageView) findViewById(R.id.tishi);
		mEditText = (EditText) findViewById(R.id.edit_text);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
		// Scales the offset from a 1280-pixel-high reference to the real display height in integer
		// arithmetic: a 1920 px display gives 1920*105/1280 = 157 (157.5 truncated).
		params.topMargin = w.getDefaultDisplay().getHeight() * 105 / 1280;
		mEditText.requestLayout();
		mShareGroundView = findViewById(R.id.share_ground);
		mTishiView.setBackgroundDrawable(Util.getDrawableFromRes(
				R.drawable.ic_tishi_yaohuang, getApplicationContext()));
		// Measuring with unspecified specs makes getMeasuredHeight usable before layout, so the
		// prompt's top margin can be set to mTopMargin less its own height, placing it just above
		// the firecracker.
		mTishiView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mMaroonView
				.setBackgroundDrawable(Util.getDrawableFromRes(
						R.drawable.ic_bianbao_default, this));
		// Same scaling as the edit text: 1920*342/1280 = 513 px on a 1920 px display. startMatch
		// also treats this value as the firecracker's top.
		mTopMargin = w.getDefaultDisplay().getHeight() * 342 / 1280;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mMaroonView.getLayoutParams();
		p.topMargin = mTopMargin;
		mMaroonView.requestLayout();
		RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) mTishiView.getLayoutParams();
		pa.topMargin = mTopMargin - mTishiView.getMeasuredHeight();
		mTishiView.requestLayout();
		mShareView = (ImageView) findViewById(R.id.share_button);
		mShareView.setOnClickListener(this);
		// Full display height, which startFire uses to size the firework's travel.
		mWindHeight = w.getDefaultDisplay().getHeight();
		mAirFireView = (ImageView) findViewById(R.id.air_fire);
		mVview = (AntitheticalCoupletView) findViewById(R.id.v_image);
		mHview = (ImageView) findViewById(R.id.h_id_1);
		mVview1 = (AntitheticalCoupletView) findViewById(R.id.v_image1);
		mHview1 = (ImageView) findViewById(R.id.h_id_11);
		mCoupletFrame = findViewById(R.id.aaa);
		mCoupletFrame1 = findViewById(R.id.bbb);
		height = mVview.getMeasuredHeight();
		mBannerView = (BannerView) findViewById(R.id.banner);
		mBannerView.setBackGroundBitmap(R.drawable.ic_scroll_bg);
		mScrollView1 = findViewById(R.id.scroll_1);
		mScrollView2 = findViewById(R.id.scroll_2);

		// 启动传感器监听
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onPause() {
		// Stops shake detection, sound and flicker while the activity is not visible; onResume
		// restores them according to mCurrentState.
		mSensorManager.unregisterListener(mSensorEventListener);
		if (mBgPlay != null) {
			mBgPlay.stopMusic();
		}
		if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
			mAnimationDrawable.stop();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Rebuilds the flicker and restarts the looping sound that onPause stopped; startMaroon
		// also shows the prompt and the main button again.
		if (mCurrentState == STATE_MAROONING) {
			startMaroon();
		}
		// In the couplet state, only the looping background music is restarted here.
		if (mCurrentState == STATE_ANTITHETICAL) {
			Uri sounduri = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.bg_music);
			if (mBgPlay == null)
				mBgPlay = new PlayMusicUtil(getApplicationContext());
			// 初始化并启动声音
			mBgPlay.startMusic(sounduri.toString(), true, 0);
		}
		// Registered here and unregistered in onPause, so shakes count only while the activity is
		// in the foreground.
		mSensorManager.registerListener(mSensorEventListener,
				mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 监听器
	private SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Events closer than 100 ms to the last handled one are dropped. mLastUpdateTime
			// starts at 0, so the first event always passes.
			long currentUpdateTime = System.currentTimeMillis();
			// 两次检测的时间间隔
			long timeInterval = currentUpdateTime - mLastUpdateTime;
			// 判断是否达到了检测时间间隔
			if (timeInterval < UPDATE_INTERVAL_TIME)
				return;
			// 赋值上次检测时间
			mLastUpdateTime = currentUpdateTime;
			float y = event.values[SensorManager.DATA_Y];
			float x = event.values[SensorManager.DATA_X];
			float z = event.values[SensorManager.DATA_Z];
			// Speed is the squared change divided by the elapsed ms, times 10000. A change of 6
			// over 100 ms gives 36/100*10000 = 3600, which passes SPEED_THRESHOLD 3500, while a
			// change of 5 gives 2500 and is ignored. z feeds only the dominance checks below.
			float deltaY = y - mLastY;
			float deltaX = x - mLastX;
			// 计算y轴上的速度值
			float speedY = deltaY * deltaY / timeInterval * 10000;
			// 计算x轴方向的速度
			float speedX = deltaX * deltaX / timeInterval * 10000;
			float absX = Math.abs(x);
			float absY = Math.abs(y);
			float absZ = Math.abs(z);
			mLastY = y;
			mLastX = x;
			// A vertical shake means y changed faster than x and y holds the largest absolute
			// reading. It launches a firework only in STATE_MAROONING, and startFire further
			// requires mIsFire.
			if (speedY > SPEED_THRESHOLD && speedX < speedY && absY > absX
					&& absY > absZ) {
				if (mCurrentState == STATE_MAROONING) {
					// 开始燃烧
					startFire();
				}
			}
			// A sideways shake with x dominant starts the same sequence as pressing the main
			// button in STATE_INIT; in the other states it does nothing.
			if (speedX > SPEED_THRESHOLD && absX > absY && absX > absZ) {

				if (mCurrentState == STATE_INIT) {
					mCurrentState = STATE_MAROONING;
					mMainButtonView.setVisibility(View.GONE);
					// 开始匹配
					startMatch();
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	@Override
	public void onClick(View v) {
		// The share text is built on every click, including the main and share buttons. It is the
		// edited text (empty if getText returns null), followed by a fixed greeting and the
		// R.string.share text.
		String sharing;
		if(mEditText.getText() == null)
			sharing = "";
		else
			sharing = mEditText.getText().toString();
		final String share = this.getString(R.string.share);
		sharing += " 给您拜年啦！祝您身体健康，全家幸福！ " + share;
		switch (v.getId()) {
		case R.id.share_button:
			// 显示分享菜单
			showShareDialog();
			break;
		case R.id.mian_button:
			// From STATE_INIT the match is lit and the button hidden until startMaroon shows it
			// again.
			if (mCurrentState == STATE_INIT) {
				mCurrentState = STATE_MAROONING;
				// 开始匹配
				startMatch();
				mMainButtonView.setVisibility(View.GONE);
			} else if (mCurrentState == STATE_MAROONING) {
				// 放一个挂鞭炮
				mCurrentState = STATE_INIT;
				// In STATE_MAROONING the button relights. The firecracker view gets its default
				// image and visibility back, its fade is cleared, the loop sound stops, and
				// startMatch runs again.
				mRootView
						.setBackgroundResource(R.drawable.ic_bg_bianpao);
				mMaroonView.clearAnimation();
				mMaroonView.setAlpha(225);
				mMaroonView.setVisibility(View.VISIBLE);
				mMaroonView.setBackgroundDrawable(Util.getDrawableFromRes(
						R.drawable.ic_bianbao_default,
						getApplicationContext()));
				mBgPlay.stopMusic();
				// A firework's pending timer would open the couplet screen over the new firecracker
				cancelTimer();
				mCurrentState = STATE_MAROONING;
				// 开始匹配
				startMatch();
				mMainButtonView.setVisibility(View.GONE);
			} else {
				// From STATE_ANTITHETICAL the couplet, scroll, share and R.id.id views are hidden,
				// and mIsFire is cleared so no firework can launch until startMaroon sets it
				// again. The firecracker is then reset as in the branch above.
				mShareGroundView.setVisibility(View.GONE);
				// 放一个挂鞭炮
				mIsFire = false;
				mHview.setVisibility(View.GONE);
				mCoupletFrame.setVisibility(View.GONE);
				mHview1.setVisibility(View.GONE);
				mCoupletFrame1.setVisibility(View.GONE);
				mScrollView1.setVisibility(View.GONE);
				mScrollView2.setVisibility(View.GONE);
				mShareView.setVisibility(View.GONE);
				findViewById(R.id.id).setVisibility(View.GONE);
				mCurrentState = STATE_INIT;
				mRootView
						.setBackgroundResource(R.drawable.ic_bg_bianpao);
				mMaroonView.clearAnimation();
				mMaroonView.setAlpha(225);
				mMaroonView.setVisibility(View.VISIBLE);
				mMaroonView.setBackgroundDrawable(Util.getDrawableFromRes(
						R.drawable.ic_bianbao_default,
						getApplicationContext()));
				mBgPlay.stopMusic();
				mCurrentState = STATE_MAROONING;
				// 开始匹配
				startMatch();
				mMainButtonView.setVisibility(View.GONE);
			}
			break;
		// shareFriendsOrWeixin must run first, because it installs the service, content and image
		// that directShare here uses.
		case R.id.friends_button:
			// 分享到朋友圈
			shareFriendsOrWeixin(true, sharing);
			// 执行直接分享
			mController.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					
				}
			});
			closeDialog();
			break;
		case R.id.weixin_button:
			// 分享到微信
			shareFriendsOrWeixin(false, sharing);
			// 执行直接分享
			mController.directShare(this, SHARE_MEDIA.WEIXIN, null);
			closeDialog();
			break;
		// Fetches the service for the plain descriptor again, since an earlier share may have left
		// mController on the descriptor set by shareFriendsOrWeixin.
		case R.id.sina_weibo_button:
			mController = UMServiceFactory.getUMSocialService("com.umeng.share",
					RequestType.SOCIAL);
			// 设置同步到新浪微博的分享内容
			mController.setShareContent(sharing);
			mController.directShare(this, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					
				}
			});
			closeDialog();
			break;
		// QQ platform support is enabled on the config before directShare to SHARE_MEDIA.QZONE.
		// Only text is set here, while the qq_button branch below also adds an image.
		case R.id.tencent_qq_button:
			mController = UMServiceFactory.getUMSocialService("com.umeng.share",
					RequestType.SOCIAL);
			mController.getConfig()
					.supportQQPlatform(this, "http://www.umeng.com/social");
			// 设置分享内容
			mController.setShareContent(sharing);
			mController.directShare(this, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					
				}
			});
			closeDialog();
			break;
		case R.id.qq_button:
			mController = UMServiceFactory.getUMSocialService("com.umeng.share",
					RequestType.SOCIAL);
			mController.getConfig()
					.supportQQPlatform(this, "http://www.umeng.com/social");
			// 设置分享内容
			mController.setShareContent(sharing);
			mController.setShareMedia(new UMImage(this, R.drawable.ic_air_fire));
			mController.directShare(this, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					
				}
			});
			closeDialog();
			break;
		// Hands the text to sendSMS, which uses the system chooser rather than mController.
		case R.id.duanxin_button:
			sendSMS(sharing);
			closeDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result of an authorization screen to the current share service's SSO handler
		// for that request code; a null handler means the code is not the library's, and the
		// result is ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Every share branch calls this; it does nothing when no dialog was created or the dialog is
	 * already closed.
	 */
	private void closeDialog() {
		if (mShareDialog != null && mShareDialog.isShowing()) {
			mShareDialog.dismiss();
		}
	}

	/**
	 * 弹出分享菜单
	 */
	private void showShareDialog() {
		// A new dialog is built on every press; mShareDialog holds only the latest one, which
		// closeDialog dismisses.
		mShareDialog = new AlertDialog.Builder(this).create();
		View shareDialogLayout = getLayoutInflater().inflate(
				R.layout.sharedialog, null);
		shareDialogLayout.findViewById(R.id.friends_button)
				.setOnClickListener(this);
		shareDialogLayout.findViewById(R.id.weixin_button)
				.setOnClickListener(this);
		shareDialogLayout.findViewById(R.id.sina_weibo_button)
				.setOnClickListener(this);
		shareDialogLayout.findViewById(R.id.tencent_qq_button)
				.setOnClickListener(this);
		shareDialogLayout.findViewById(R.id.qq_button).setOnClickListener(this);
		shareDialogLayout.findViewById(R.id.duanxin_button).setOnClickListener(
				this);
		mShareDialog.setCanceledOnTouchOutside(true);
		mShareDialog.show();
		// The custom layout is set after show() because the alert dialog installs its own content
		// when first shown and would replace a layout set earlier.
		mShareDialog.setContentView(shareDialogLayout);
	}

	/**
	 * @param smsBody
	 *            内容
	 */
	private void sendSMS(String smsBody) {
		// Opens a chooser of apps that accept plain text, with the share text as EXTRA_TEXT.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, smsBody);
		startActivity(Intent.createChooser(intent, "选择分享"));
	}

	/**
	 * @param isFriends
	 *            是否分享到朋友圈
	 * @param sharing
	 *            内容
	 */
	private void shareFriendsOrWeixin(boolean isFriends, String sharing) {
		// Replaces mController with a service for a separate descriptor, enables both WEIXIN and
		// WEIXIN_CIRCLE on it with AppID and the content URL, then sets the text and image. The
		// caller then picks the platform through directShare.
		mController = UMServiceFactory.getUMSocialService(
                "com.umeng.share.weixin", RequestType.SOCIAL);

		String contentUrl = "http://www.umeng.com/social";
		// 添加微信平台
		mController.getConfig()
				.supportWXPlatform(this, AppID, contentUrl);
		mController.getConfig()
				.supportWXCirclePlatform(this, AppID, contentUrl);
		// 设置分享内容
		mController.setShareContent(sharing);
		mController.setShareMedia(new UMImage(this, R.drawable.ic_air_fire));
	}

	/**
	 * 设置台联view的图片
	 * 
	 * @param index
	 */
	private void setAntithetical(int index) {
		// Sets matching images on the two vertical couplet views. startAntithetical passes 0, 1 or
		// 2, and any other value leaves the views unchanged.
		switch (index) {
		case 0:

			mVview.setBackGroundBitmap(R.drawable.ic_duilian_one_2);

			mVview1.setBackGroundBitmap(R.drawable.ic_duilian_one_1);

			break;
		case 1:

			mVview.setBackGroundBitmap(R.drawable.ic_duilian_two_2);

			mVview1.setBackGroundBitmap(R.drawable.ic_duilian_two_1);
			break;
		case 2:

			mVview.setBackGroundBitmap(R.drawable.ic_duilian_three_2);

			mVview1.setBackGroundBitmap(R.drawable.ic_duilian_three_1);
			break;
		}
	}

	/**
	 * 开启匹配
	 */
	private void startMatch() {

		// The match's end point is the firecracker's bottom edge: with mTopMargin at 513 and a 400
		// px view, endY is 913.
		int endY = mTopMargin;
		// 计算结束位置
		endY += mMaroonView.getHeight();
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		mMatchView
				.setBackgroundResource(R.anim.match_animation);
		// Kept in a local, not in mAnimationDrawable, so onPause and startAntithetical do not see
		// the match animation.
		AnimationDrawable matchDrawable = (AnimationDrawable) mMatchView
				.getBackground();
		// Frame cycling starts before the 2000 ms movement so both run together; the movement's
		// end hands over to startMaroon.
		matchDrawable.start();
		Animation matchAnimation = new MatchAnimation(mMatchView,
				display.getHeight(), endY, display.getWidth(), this);
		matchAnimation.setDuration(2000);
		mMatchView.startAnimation(matchAnimation);
		// 动画监听
		matchAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the match and lighting the firecracker here moves the screen from the
				// match to the flickering fuse.
				mMatchView.setVisibility(View.GONE);
				startMaroon();
			}
		});
	}

	/**
	 * 开始燃烧鞭炮
	 */
	private void startMaroon() {
		// Each call, including those from onResume, builds a new drawable and restarts the loop
		// sound on the shared mBgPlay, which is created on first use.
		mTishiView.setVisibility(View.VISIBLE);
		// Arms startFire; until this runs, a vertical shake in STATE_MAROONING does nothing.
		mIsFire = true;
		// Three frames of 200 ms each, repeating, so one flicker cycle lasts 600 ms.
		mAnimationDrawable = new AnimationDrawable();
		mAnimationDrawable.addFrame(Util.getDrawableFromRes(
				R.drawable.ic_bianbao_one, this), 200);
		mAnimationDrawable.addFrame(Util.getDrawableFromRes(
				R.drawable.ic_bianbao_two, this), 200);
		mAnimationDrawable.addFrame(Util.getDrawableFromRes(
				R.drawable.ic_bianbao_three, this), 200);
		mAnimationDrawable.setOneShot(false);

		mMaroonView.setBackgroundDrawable(mAnimationDrawable);
		mAnimationDrawable.start();
		// 播放燃烧的声音
		Uri sounduri = Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.bg_music);
		if (mBgPlay == null)
			mBgPlay = new PlayMusicUtil(getApplicationContext());
		// 初始化并启动声音
		mBgPlay.startMusic(sounduri.toString(), true, 0);
		// 重置按钮状态
		mMainButtonView.setText(R.string.dian_bianpao);
		// The main button returns with its relight label, which onClick handles in
		// STATE_MAROONING.
		mMainButtonView.setVisibility(View.VISIBLE);
	}

	/**
	 * 烟花燃烧完成后开始因此
	 */
	private void startAntithetical() {
		// Math.random() lies in [0, 1), so index is 0, 1 or 2; for example, 0.72*3 = 2.16 gives 2.
		int index = (int) (Math.random() * 3);
		System.out.println("输出第肌肤对联                 " + index);
		setAntithetical(index);
		mRootView
				.setBackgroundResource(R.drawable.ic_bg_duilian);
		// Stops the flicker started by startMaroon; after the state change below, onResume
		// restarts only the music.
		mAnimationDrawable.stop();
		mMainButtonView.setVisibility(View.GONE);
		// 设置状态
		mCurrentState = STATE_ANTITHETICAL;
		// 取消引燃动画
		mTishiView.setVisibility(View.GONE);
		mFireBottomView.setVisibility(View.GONE);
		// Both scroll views share one drawable instance, and so do the two horizontal views below.
		BitmapDrawable drawable = Util.getDrawableFromRes(
				R.drawable.ic_scroll_default, getApplicationContext());
		mScrollView1.setBackgroundDrawable(drawable);
		mScrollView2.setBackgroundDrawable(drawable);
		drawable = Util.getDrawableFromRes(R.drawable.ic_scroll_default_h,
				getApplicationContext());
		mHview.setBackgroundDrawable(drawable);
		mHview1.setBackgroundDrawable(drawable);
		// RecorderAnimation gets the couplet, frame and scroll views plus the couplet height and
		// banner width, and runs 5000 ms on mVview. When it ends, the scrolls are hidden and the
		// share and main buttons appear.
		Animation recorderAnimation = new RecorderAnimation(mHview, mCoupletFrame,
				mHview1, mCoupletFrame1, mScrollView1, mScrollView2,
				findViewById(R.id.id), mVview.getBgHeight(),
				mBannerView.getBgWidth(), getApplicationContext());
		recorderAnimation.setDuration(5000);
		mVview.startAnimation(recorderAnimation);
		recorderAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mHview.setVisibility(View.GONE);
				mHview1.setVisibility(View.GONE);
				mScrollView1.setVisibility(View.GONE);
				mScrollView2.setVisibility(View.GONE);
				mShareView.setVisibility(View.VISIBLE);
				mMainButtonView.setVisibility(View.VISIBLE);
				mShareGroundView.setVisibility(View.VISIBLE);
			}
		});

		// 鞭炮消失

		mMaroonView.clearAnimation();

		// 开始动画
		Animation fadeAnimation = new AlphaAnimation(1f, 0);
		fadeAnimation.setDuration(2000);
		// fillAfter keeps the firecracker at zero alpha after the 2000 ms fade, until the end
		// callback hides it.
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMaroonView.setVisibility(View.GONE);
			}
		});
		mMaroonView.startAnimation(fadeAnimation);
	}

	/**
	 * 放烟花
	 */
	private void startFire() {
		// Does nothing unless startMaroon has armed mIsFire.
		if (mIsFire) {
			isFire = true;
			mFireBottomView.setVisibility(View.VISIBLE);
			Uri sounduri = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.airfire);
			// A new player for each launch, started without looping and with 400 as its last
			// argument; the firework animation's end callback stops it.
			mDDplay = new PlayMusicUtil(getApplicationContext());
			// 初始化并启动声音
			mDDplay.startMusic(sounduri.toString(), false, 400);
			mAirFireView.setImageResource(R.drawable.ic_air_fire);
			// The firework animation gets the display height less 200 dp converted to pixels, and
			// runs for 1600 ms.
			Animation fireAnimation = new FireAirAnimation(mAirFireView,
					mWindHeight - Util.Dp2Px(getApplicationContext(), 200.0F));
			fireAnimation.setDuration(1600);
			fireAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isFire = false;
					if (mDDplay != null)
						mDDplay.stopMusic();
				}
			});
			mAirFireView.startAnimation(fireAnimation);
			// An earlier countdown is cancelled first, so repeated shakes restart the wait. Only
			// the last launch's 8000 ms timer posts message 1, and mHandler then calls
			// startAntithetical.
			cancelTimer();
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Runs on the Timer's own thread, so it only posts to mHandler and does not
					// touch views.
					mHandler.sendEmptyMessage(1);
				}
			}, 8000);
		}
	}

	/**
	 * Current firework countdown. It stays non-null after cancel, and cancelTimer may cancel it
	 * again with no further effect.
	 */
	private Timer mTimer;

	/**
	 * Cancels the firework's pending timer, if there is one, so it posts no message.
	 */
	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

}
