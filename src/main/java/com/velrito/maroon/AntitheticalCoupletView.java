/*
 * Draws a resource bitmap at the view's top-left and sizes the layout params to it; setText stores
 * text and redraws, and helpers measure line height and a sample glyph's width at the fixed text
 * size.
 */
package com.velrito.maroon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import util.Util;

public class AntitheticalCoupletView extends View {
	private String mText = "一路顺风，马行天下。";
	private Bitmap mBackGroundBitmap;
	private int mTextWidth = 12;
	private int mTextSize = 24;
	private int mBgHeight = 0;
	private int mBgWidth = 0;

	public AntitheticalCoupletView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextWidth = getTextWidth();
	}

	public int getBgHeight() {
		return mBgHeight;
	}

	public int getBgWidth() {
		return mBgWidth;
	}

	/**
	 * Layout params must already exist, as after inflation inside a parent; the new size takes
	 * effect at the next layout pass.
	 */
	public void setBackGroundBitmap(int res) {
		mBackGroundBitmap = Util.getBitMapFromRes(res, getContext());
		mBgHeight = mBackGroundBitmap.getHeight();
		mBgWidth = mBackGroundBitmap.getWidth();
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = mBgHeight;
		params.width = mBgWidth;

		invalidate();
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	protected void dispatchDraw(Canvas canvas) {
		// The bitmap is drawn before the default dispatch so anything dispatched after it lands on
		// top.
		if (mBackGroundBitmap == null) {
			super.dispatchDraw(canvas);
		} else {
			Paint p = new Paint();
			canvas.drawBitmap(mBackGroundBitmap, 0, 0, p);
			super.dispatchDraw(canvas);
		}

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so e.g. ascent −22.3 and descent 5.9 give 28.2, rounded up to 29.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public int getTextWidth() {
		Paint pFont = new Paint();
		pFont.setTextSize(mTextSize);
		Rect rect = new Rect();
		pFont.getTextBounds("豆", 0, 1, rect);
		return rect.width();
	}
}
