/*
 * Hashes the string form of an argument with MD5Util; null gives null and empty text comes back
 * unchanged. MD5 and md5 are aliases.
 */
package com.lanrovia.jexl.script;

import com.lanrovia.util.MD5Util;
import com.lanrovia.util.StringUtil;

public class JexlScriptMD5 {

	public String MD5(Object arg) {
		return md5(arg);
	}

	public String md5(Object arg) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return MD5Util.getMD5(value);
		}
	}
}
