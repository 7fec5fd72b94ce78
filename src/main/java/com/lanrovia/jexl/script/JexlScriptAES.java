/*
 * Script helper for AES encoding and decoding through EncryptUtil with a caller-given key. Null
 * input gives null, and an empty string form is returned without using the key.
 */
package com.lanrovia.jexl.script;

import com.lanrovia.util.EncryptUtil;
import com.lanrovia.util.StringUtil;

public class JexlScriptAES {

	public String encode(Object arg, String key) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.AESencode(value, key);
		}
	}

	public String decode(Object arg, String key) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.AESdecode(value, key);
		}
	}
}
