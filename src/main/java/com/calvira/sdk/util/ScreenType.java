/*
 * Integer codes for the landscape (0) and portrait (1) screen orientations.
 */
package com.calvira.sdk.util;

/**
 * 屏幕方向
 */
public class ScreenType {
	public static final int SCREEN_LAND = 0;
	public static final int SCREEN_PORT = 1;
}
