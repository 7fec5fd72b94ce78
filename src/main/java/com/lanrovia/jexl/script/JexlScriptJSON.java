/*
 * Turns a value into fastjson JSON. A String is parsed as JSON text, any other object goes through
 * JSON.toJSON, and null gives null; toJson is an alias.
 */
package com.lanrovia.jexl.script;

import com.alibaba.fastjson.JSON;

public class JexlScriptJSON {

	public JSON toJson(Object arg) {

		return to_json(arg);
	}

	public JSON to_json(Object arg) {

		if (arg == null) {
			return null;
		} else if (arg instanceof String) {
			return (JSON) JSON.parse(String.valueOf(arg));
		} else {
			return (JSON) JSON.toJSON(arg);
		}
	}
}
