// Stand-in for the Umeng social share SDK, which no registry serves: a platform's sign-in handler.
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
