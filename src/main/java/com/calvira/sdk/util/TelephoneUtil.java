/*
 * Reports whether the device runs API level 11 (Honeycomb) or newer.
 */
package com.calvira.sdk.util;

import android.os.Build;

public class TelephoneUtil {
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
