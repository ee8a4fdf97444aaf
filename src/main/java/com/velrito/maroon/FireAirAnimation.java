package com.velrito.maroon;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FireAirAnimation extends Animation {
	private int mHeight;
	private ImageView mAnimationView;
	private RelativeLayout.LayoutParams mLayoutParams;

	private boolean isBoom = false;
	private AnimationDrawable mBoomAnimation;
	// The image the view has when this is built, shown again at the start of each run
	private Drawable mRocket;

	/**
	 * Each run starts from the bottom and visible. The view's layout params must be RelativeLayout
	 * params.
	 */
	public FireAirAnimation(ImageView view, int height) {

		mAnimationView = view;
		mHeight = height;

		mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		mRocket = view.getDrawable();
		reset();

	}

	/**
	 * Called by View.startAnimation before each run, so a run after the view was hidden and burst
	 * starts over.
	 */
	@Override
	public void reset() {
		super.reset();
		mAnimationView.setImageDrawable(mRocket);
		mLayoutParams.bottomMargin = 0;
		mAnimationView.requestLayout();
		mAnimationView.setVisibility(View.VISIBLE);
		isBoom = false;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		// Rises for the first 5/8 of the animation, then stays at the top and plays the burst
		int height = (int) (mHeight * 8 * interpolatedTime / 5.0f);

		// The rise reaches full height at 5/8 of the progress, e.g. height 200 at t = 0.625. Only
		// the first frame past it switches to the burst drawable.
		if (height > mHeight) {
			if (!isBoom) {

				mAnimationView.setImageResource(R.anim.boom_animation);
				mBoomAnimation = (AnimationDrawable) mAnimationView.getDrawable();
				mBoomAnimation.start();

			}

			isBoom = true;
			height = mHeight;
		}

		mLayoutParams.bottomMargin = height;
		mAnimationView.requestLayout();

		// At the end the burst is stopped and the view hidden. mBoomAnimation stays null if the rise
		// never passed full height.
		if (interpolatedTime >= 1) {

			if (mBoomAnimation != null && mBoomAnimation.isRunning()) {
				mBoomAnimation.stop();

			}
			mAnimationView.setVisibility(View.GONE);
		}

		super.applyTransformation(interpolatedTime, t);
	}

}
