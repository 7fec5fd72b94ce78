/*
 * Script helper for hashing and encoding through EncryptUtil. In each method, null input gives
 * null and an empty string form is returned as is. Other input is passed as its string form. The
 * keyed MD5 and SHA1 variants fall back to the unkeyed hash when the key is null.
 */
package com.lanrovia.jexl.script;

import com.lanrovia.util.EncryptUtil;
import com.lanrovia.util.StringUtil;

public class JexlScriptEncrypt {

	public String MD5(Object arg) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.MD5(value);
		}
	}

	/**
	 * A null key delegates to MD5(arg), so MD5(x, null) equals MD5(x).
	 */
	public String MD5(Object arg, String key) {
		if (arg == null) {
			return null;
		} else if (key == null) {
			return MD5(arg);
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.MD5(value, key);
		}
	}

	public String SHA1(Object arg) {
		if (arg == null) {
			return null;
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.SHA1(value);
		}
	}

	/**
	 * A null key delegates to SHA1(arg), matching the unkeyed result.
	 */
	public String SHA1(Object arg, String key) {
		if (arg == null) {
			return null;
		} else if (key == null) {
			return SHA1(arg);
		} else {
			String value = StringUtil.str(arg);
			if (StringUtil.isEmpty(value)) {
				return value;
			}
			return EncryptUtil.SHA1(value, key);
		}
	}

	/**
	 * Works the same as JexlScriptBase64.encode, under a name exposed on this helper.
	 */
	public String Base64Encode(Object arg) {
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

	public String Base64Decode(Object arg) {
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

	/**
	 * Unlike the hash methods, a null key is passed straight through to EncryptUtil.
	 */
	public String AESencode(Object arg, String key) {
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

	public String AESdecode(Object arg, String key) {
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
