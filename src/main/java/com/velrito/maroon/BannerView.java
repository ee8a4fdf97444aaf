/*
 * Draws a resource bitmap at the top-left beneath later dispatched drawing, sizes the layout
 * params to it and logs the default text height; setText stores text and redraws. Helpers measure
 * text with a fresh Paint at mTextSize or a given size: line height, or a sample glyph's tight
 * width and height.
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

public class BannerView extends View {
	private String mText = "马年大吉";
	private Bitmap mBackGroundBitmap;
	private int mTextHeight = 12;
	private int mTextSize = 24;
	private int mBgHeight = 0;
	private int mBgWidth = 0;

	public BannerView(Context context, AttributeSet attrs) {

		super(context, attrs);

		// Uses the float overload, measured from the font's top plus 2, not the glyph-bounds
		// getTextHeight().
		mTextHeight = getTextHeight(mTextSize);

	}

	public int getBgHeight() {
		return mBgHeight;
	}

	public int getBgWidth() {
		return mBgWidth;
	}

	public void setBackGroundBitmap(int res) {
		mBackGroundBitmap = Util.getBitMapFromRes(res, getContext());
		mBgHeight = mBackGroundBitmap.getHeight();
		mBgWidth = mBackGroundBitmap.getWidth();
		// Layout params must already exist, as after inflation inside a parent.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = mBgHeight;
		params.width = mBgWidth;
		System.out.println(mTextHeight + "          默认文字高度"
				+ "              图片高度  " + mBgHeight);
		invalidate();
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	protected void dispatchDraw(Canvas canvas) {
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
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public int getTextWidth() {
		Paint pFont = new Paint();
		pFont.setTextSize(mTextSize);
		Rect rect = new Rect();
		pFont.getTextBounds("豆", 0, 1, rect);
		return rect.width();
	}

	public int getTextHeight() {
		Paint pFont = new Paint();
		pFont.setTextSize(mTextSize);
		Rect rect = new Rect();
		pFont.getTextBounds("豆", 0, 1, rect);
		return rect.height();
	}

	public int getTextHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Top reaches above ascent, so e.g. top −25.3 and descent 6.1 give 31.4, rounded up to 32,
		// plus 2 is 34.
		return ((int) Math.ceil(fm.descent - fm.top)) + 2;
	}
}
