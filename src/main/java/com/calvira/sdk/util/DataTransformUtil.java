/*
 * Small helpers for date formatting, random letters and a string length that counts wide
 * characters double.
 */
package com.calvira.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DataTransformUtil {
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final Random random = new Random();

	public static String getFormatDateTime(Date date, String pattern) {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 随机字母，生成的帐号必须以字母开头
	 */
	public static char getRandomCharacter() {
		return LETTERS.charAt(random.nextInt(LETTERS.length()));
	}

	/**
	 * 字符串长度，非ASCII字符计为2
	 */
	public static int getStringlength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// Characters below 128 count 1 and all others count 2, so "ab" plus one CJK character
			// gives 1+1+2 = 4.
			length += str.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}
}
