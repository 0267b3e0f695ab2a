package com.zenbefen.app6tkdemb2ct;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
