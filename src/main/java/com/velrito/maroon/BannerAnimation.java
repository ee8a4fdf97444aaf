/*
 * Slides a view down through its RelativeLayout top margin while raising a second view's bottom
 * padding, both in step with elapsed time.
 */
package com.velrito.maroon;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class BannerAnimation extends Animation {
	private View mAnimatedView;
	private RelativeLayout.LayoutParams mParams;

	private int mHeight = 0;
	private View mAnimatedAddView;

	public BannerAnimation(View view, View addView, int height) {

		mHeight = height;
		mAnimatedAddView = addView;
		mAnimatedView = view;
		mParams = (RelativeLayout.LayoutParams) mAnimatedView.getLayoutParams();
		mAnimatedView.requestLayout();
		mAnimatedAddView.requestLayout();

	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		// With height 100, t=0.88 gives margin 96 and t=0.9 gives 98, which is skipped, so the
		// margin stops at or below 96.
		if ((int) (mHeight * interpolatedTime + 8.0f) <= mHeight - 4) {

			mParams.topMargin = (int) (mHeight * interpolatedTime + 8.0f);
		}

		// Padding runs from −(height−10) to 10, e.g. −90 to 10 for height 100.
		mAnimatedAddView.setPadding(0, 0, 0, -(mHeight - 10)
				+ (int) (mHeight * interpolatedTime));
		mAnimatedView.requestLayout();
	}
}
