/*
 * Script helper for Base64 encoding and decoding of an argument's string form through EncryptUtil.
 * Null gives null, and empty text is returned unchanged.
 */
package com.lanrovia.jexl.script;

import com.lanrovia.util.EncryptUtil;
import com.lanrovia.util.StringUtil;

public class JexlScriptBase64 {

	public String encode(Object arg) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.Base64Encode(value);
		}
	}

	public String decode(Object arg) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.Base64Decode(value);
		}
	}
}
