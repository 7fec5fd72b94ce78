package com.lanrovia.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Null, empty or whitespace-only text counts as empty.
	 */
	public static boolean isTrimEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True for null and for a String that is empty; any other object is not empty.
	 */
	public static boolean isEmptyIfStr(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		return false;
	}

	/**
	 * A plain decimal number, with an optional sign and fraction, e.g. "12", "-1.5".
	 */
	public static boolean isNumber(String str) {
		if (isEmpty(str)) {
			return false;
		}
		return str.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
	}

	/**
	 * null gives null, a String is returned as is, anything else is its toString().
	 */
	public static String str(Object obj) {
		return obj == null ? null : obj.toString();
	}

	public static String trim(String str) {
		if (str == null) {
			return null;
		}
		return str.trim();
	}
}
