/*
 * Unfolds two pages downward and slides two titles out from the centre, all driven by the same
 * interpolated time. The constructor measures the page view for its top offset and the left title
 * for its width, and computes the travel. It then resets margins and paddings to fixed start
 * values so each run begins from the same state, and shows all seven views. Each frame then grows
 * both pages' top margins, raises their negative bottom padding toward zero and moves the titles
 * apart.
 */
package com.velrito.maroon;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import util.Util;

public class RecorderAnimation extends Animation{
	
private View mAnimatedView , mTitleView , mTitleView2 , mAnimatedAddView , mAnimatedView1 , mTitleAddView , mAnimatedAddView1;
private RelativeLayout.LayoutParams mParams ,mParams1 , mParams2 , mParams3 ;
private int mHeight = 0 , mVScrollViewHeight = 0 , mTitleWidth = 0 , mWidth;
private Context mContext;

/**
 *底部切换页面
 * @param view 需要滚动的 布局
 * @param titleView1 左标题
 */
public RecorderAnimation (View view ,  View addView , View view1,View addView1 , View titleView1 , 
								View titleView2,View titleAddView, int height , int width , Context context){
	mContext = context;
	mHeight = height;
	mAnimatedAddView = addView;
	mAnimatedView = view;
	mAnimatedView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	// The measured height of view is the top offset of both pages.
	// mHeight then becomes height minus twice that, plus 1dp. For example, 1920 - 300 + 3 gives
	// 1623 px of travel.
	mVScrollViewHeight = mAnimatedView.getMeasuredHeight();
	//除去top,bottom title
	mHeight = height - mVScrollViewHeight * 2 + Util.Dp2Px(context, 1);
	
	mParams = (RelativeLayout.LayoutParams) mAnimatedView.getLayoutParams();
	
	mAnimatedAddView1 = addView1;
	mAnimatedView1 = view1;
	mParams1 = (RelativeLayout.LayoutParams) mAnimatedView1.getLayoutParams();
	
	mTitleView = titleView1;
	mTitleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	mTitleWidth = mTitleView.getMeasuredWidth();
	mTitleAddView = titleAddView;
	
	mTitleView2 = titleView2;
	mParams2 = (RelativeLayout.LayoutParams) titleView1.getLayoutParams();
	mParams3 = (RelativeLayout.LayoutParams) titleView2.getLayoutParams();
	mWidth = width;
	//主要为了取消上一动画的影响 保证每次动画的原始值是一样的
	mTitleAddView.setPadding(-mWidth/2, 0, -mWidth/2, 0);
	mParams.topMargin = mVScrollViewHeight;
	// The bottom padding starts at -mHeight; each frame adds interpolatedTime times mHeight, so it
	// reaches 0 at the end.
	mAnimatedAddView.setPadding(0, 0, 0, -mHeight);
	mParams1.topMargin = mVScrollViewHeight;
	mAnimatedAddView1.setPadding(0, 0, 0, -mHeight);
	
	mTitleAddView.setPadding(-mWidth/2, 0, -mWidth/2, 0);
	mParams2.leftMargin = mWidth + (-mWidth/2) - 9;
	mParams3.leftMargin = -(-mWidth/2) - 2;
	mTitleAddView.requestLayout();
	mAnimatedView.requestLayout();
	mAnimatedAddView.requestLayout();
	mAnimatedView1.requestLayout();
	mAnimatedAddView1.requestLayout();
	mAnimatedView.setVisibility(View.VISIBLE);
	mAnimatedAddView.setVisibility(View.VISIBLE);
	mAnimatedView1.setVisibility(View.VISIBLE);
	mAnimatedAddView1.setVisibility(View.VISIBLE);
	mTitleView.setVisibility(View.VISIBLE);
	mTitleView2.setVisibility(View.VISIBLE);
	mTitleAddView.setVisibility(View.VISIBLE);
}

/**
 * 两个页面向下展开，标题向两侧移动
 */
@Override
protected void applyTransformation(float interpolatedTime, Transformation t){
	super.applyTransformation(interpolatedTime, t);
	// The top margin stops updating within 2dp of full travel. With mHeight 1623 and density 3 (6
	// px), it only moves while the offset is at most 1617, so with a 150 px measured height it
	// peaks near 1767.
	if((int )(interpolatedTime*mHeight) <= mHeight-Util.Dp2Px(mContext, 2)){
		mParams.topMargin = (int) (interpolatedTime*mHeight + mVScrollViewHeight);
	}
	mAnimatedAddView.setPadding(0, 0, 0, -mHeight + (int)(interpolatedTime*mHeight));
	mAnimatedView.requestLayout();
	
	if((int) (interpolatedTime*mHeight) <= mHeight - Util.Dp2Px(mContext, 2)){
		mParams1.topMargin = (int) (interpolatedTime*mHeight + mVScrollViewHeight);
	}
	mAnimatedAddView1.setPadding(0, 0, 0, -mHeight + (int)(interpolatedTime*mHeight));
	mAnimatedView1.requestLayout();
	
	mTitleAddView.setPadding((int) (-mWidth/2 + (mWidth/2)*interpolatedTime), 0,(int) (-mWidth/2 + (mWidth/2)*interpolatedTime), 0);
	// With width 1080, title width 200 and density 3, this left margin goes from 540 - 200 + 3 =
	// 343 at time 0 to 1080 - 200 + 3 = 883 at time 1, so the title's right edge moves from the
	// centre to the far side.
	mParams2.leftMargin = mWidth + (int) (-mWidth/2 + (mWidth/2)*interpolatedTime) - mTitleWidth + Util.Dp2Px(mContext, 1);
	// Over the same span, titleView2's left margin goes from 540 - 3 = 537 to -3, moving it toward
	// the left edge.
	mParams3.leftMargin = -(int) (-mWidth/2 + (mWidth/2)*interpolatedTime) - Util.Dp2Px(mContext, 1);

	mTitleView2.requestLayout();
	mTitleView.requestLayout();
	mAnimatedAddView1.requestLayout();
}
}
