/*
 * Script helper for the current time and date formatting. A null or blank pattern falls back to
 * yyyy-MM-dd HH:mm:ss, and the pattern is trimmed before use.
 */
package com.lanrovia.jexl.script;

import com.lanrovia.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JexlScriptDate {

	public Date date() {

		return new Date();
	}

	/**
	 * Current time in milliseconds since the epoch.
	 */
	public long time() {
		Date date = new Date();
		return date.getTime();
	}

	public String now() {
		return now(null);
	}

	/**
	 * now("yyyyMMdd") gives the current date as eight digits; an invalid pattern makes
	 * SimpleDateFormat throw IllegalArgumentException.
	 */
	public String now(Object arg) {
		String format = StringUtil.str(arg);
		if (format == null || StringUtil.isEmpty(format.trim())) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(format.trim());
		return dateFormat.format(date);
	}

	public String format(Object arg) {
		return format(arg, null);
	}

	/**
	 * Only a Long, read as epoch milliseconds, or a Date produces text; other argument types
	 * return null.
	 */
	public String format(Object arg, Object argFormat) {

		if (arg == null) {
			return null;
		}
		String format = StringUtil.str(argFormat);
		if (format == null || StringUtil.isEmpty(format.trim())) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format.trim());
		Date date = null;
		if (arg instanceof Long) {
			date = new Date((Long) arg);
		} else if (arg instanceof String) {

		} else if (arg instanceof Date) {
			date = (Date) arg;
		}
		if (date != null) {

			return dateFormat.format(date);
		} else {
			return null;
		}
	}
}
