/*
 * Slides a view from the bottom-right corner of a width-by-height area by animating its
 * RelativeLayout margins over the first half of the animation, then swaps its background and
 * vibrates once. The constructor measures the view, then sets the start margins and the travel
 * distances that every frame reads.
 */
package com.velrito.maroon;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import util.Util;

public class MatchAnimation  extends Animation{
	
	private View mAnimatedView;
	private RelativeLayout.LayoutParams mParams;
	private int mHeight = 0;
	private int mMinHeight = 0;
	private int mMoveHeight = 0;
	private int mMoveWidth;
	private Context mContext;
	private int mInitHeight = 0;
	private int mInitWidth = 0;
	private boolean mIsVibrate = false;
	/**
	 * 
	 * @param view 需要作动作的view
	 */
	public MatchAnimation(View view , int height , int minHeight , int width,Context context){
		mContext = context;
		mHeight = height;
		mAnimatedView = view;
		//View 测量的宽高值必须先调用measure（）方法，否则getMeasuredWidth()将为0。
		mAnimatedView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		// With width 1080, a 100 px view and density 3 (28dp = 84 px), the view moves 540 - 100 +
		// 84 = 524 px left, ending with leftMargin 980 - 524 = 456.
		mMoveWidth = width / 2 - mAnimatedView.getMeasuredWidth() + Util.Dp2Px(context, 28);
		mMoveHeight = height - minHeight - mAnimatedView.getMeasuredHeight() + Util.Dp2Px(context, 40); 
		
		mMinHeight = minHeight;
		mParams = (RelativeLayout.LayoutParams) mAnimatedView.getLayoutParams();
		mInitWidth = width - mAnimatedView.getMeasuredWidth();
		mInitHeight = height - mAnimatedView.getMeasuredHeight();
		mParams.topMargin = mInitHeight;
		mParams.leftMargin = mInitWidth;

		mAnimatedView.setVisibility(View.VISIBLE);
		
		mAnimatedView.requestLayout();
		}
	
	/**
	 * 0.5的时候是最低点  之后背景切换为ic_match_dianran并震动
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t){
		super.applyTransformation(interpolatedTime, t);
		if(interpolatedTime <= 0.5){
			// Doubling the time makes the full travel finish by 0.5; at 0.25, with initHeight 1820
			// and moveHeight 1540, the top margin is 1820 - 770 = 1050.
			mParams.topMargin =(int) (mInitHeight - mMoveHeight * interpolatedTime *2);
			mParams.leftMargin = (int) (mInitWidth - mMoveWidth * interpolatedTime *2);
			mAnimatedView.requestLayout();
		}else if(!mIsVibrate){
			mIsVibrate = true;
			mAnimatedView.setBackgroundResource(R.drawable.ic_match_dianran);
			Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
		}
	}
}
