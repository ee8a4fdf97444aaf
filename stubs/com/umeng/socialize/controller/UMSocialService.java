// Stand-in for the Umeng social share SDK, which no registry serves: instead of posting to WeChat, QQ
// or Weibo, directShare writes what it would post to the log and reports success to the listener.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig mConfig = new SocializeConfig();
	private final SocializeEntity mEntity = new SocializeEntity();
	private String mShareContent;
	private UMImage mShareMedia;

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMImage image) {
		mShareMedia = image;
	}

	public void directShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		Log.i("UMSocialService", "share to " + platform + " registered " + mConfig.mPlatforms
				+ " content " + mShareContent + " image "
				+ (mShareMedia == null ? "none" : mShareMedia.getResId()));
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, 200, mEntity);
		}
	}
}
