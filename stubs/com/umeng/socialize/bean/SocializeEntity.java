// Stand-in for the Umeng social share SDK, which no registry serves: the shared entity a post reports.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.RequestType;

public class SocializeEntity {
	private final String mDescriptor;
	private final RequestType mRequestType;

	public SocializeEntity(String descriptor, RequestType type) {
		mDescriptor = descriptor;
		mRequestType = type;
	}
}
