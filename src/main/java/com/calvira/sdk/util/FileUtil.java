/*
 * Reads assets/introduction.txt fully into memory and decodes it as UTF-8. It returns an empty
 * string when the asset cannot be opened or read.
 */
package com.calvira.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	/**
	 * 游戏简介，取自assets/introduction.txt，没有时为""
	 */
	public static String getIntroduction(Context context) {
		try {
			InputStream in = context.getAssets().open("introduction.txt");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 at the end of the stream, and each chunk is copied using its actual
			// length.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
