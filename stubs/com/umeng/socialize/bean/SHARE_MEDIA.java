// Stand-in for the Umeng social share SDK, which no registry serves: the platforms MainActivity shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, QQ
}
