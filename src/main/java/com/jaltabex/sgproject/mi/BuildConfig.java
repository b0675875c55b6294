package com.jaltabex.sgproject.mi;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
