// Stand-in for the Umeng social share SDK, which no registry serves: the platforms a share service is
// registered with. It signs in to no platform, so it keeps no sign-in handler.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class SocializeConfig {
	// 平台 -> 注册时给的 appId 与链接
	final Map<SHARE_MEDIA, String> mPlatforms = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

	public void supportQQPlatform(Activity activity, String url) {
		mPlatforms.put(SHARE_MEDIA.QQ, url);
	}

	public void supportWXPlatform(Context context, String appId, String url) {
		mPlatforms.put(SHARE_MEDIA.WEIXIN, appId + " " + url);
	}

	public void supportWXCirclePlatform(Context context, String appId, String url) {
		mPlatforms.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId + " " + url);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
