package com.lanrovia.util;

public class MD5Util {

	/**
	 * Lowercase hex MD5 of the UTF-8 text.
	 */
	public static String getMD5(String value) {
		return EncryptUtil.MD5(value);
	}
}
