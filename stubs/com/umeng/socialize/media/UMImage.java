// Stand-in for the Umeng social share SDK, which no registry serves: an image from the app's resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final int mResId;

	public UMImage(Context context, int resId) {
		mResId = resId;
	}

	public int getResId() {
		return mResId;
	}
}
