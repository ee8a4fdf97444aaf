package com.velrito.maroon;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
