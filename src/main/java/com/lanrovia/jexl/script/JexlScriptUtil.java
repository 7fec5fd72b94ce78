/*
 * Script helpers for text: a regex replace and masking a range of characters with asterisks.
 */
package com.lanrovia.jexl.script;

import com.lanrovia.util.StringUtil;

public class JexlScriptUtil {

	/**
	 * Uses String.replaceAll, so regex is a pattern and '$' in replacement refers to groups; a
	 * null regex or replacement returns the text unchanged.
	 */
	public String replaceAll(Object arg, String regex, String replacement) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			if (regex != null && replacement != null) {
				return value.replaceAll(regex, replacement);
			}
			return value;
		}
	}

	/**
	 * 
	 * @param arg   原始值
	 * @param start 原始值 从第几位开始转成*
	 * @param end   原始值 从第几位结束转成*
	 */
	public String toStar(Object arg, int start, int end) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			// Splits into single characters; start and end are inclusive indexes, so
			// toStar("13812345678", 3, 6) gives "138****5678".
			String[] ss = value.split("");
			String res = "";
			for (int i = 0; i < ss.length; i++) {
				if (i < start) {
					res += ss[i];
				} else if (i > end) {
					res += ss[i];
				} else {
					res += "*";
				}
			}
			return res;
		}
	}
}
