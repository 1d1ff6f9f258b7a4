package com.LandeNia.FKTank.egame;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
