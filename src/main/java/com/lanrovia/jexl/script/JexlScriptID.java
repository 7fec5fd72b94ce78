/*
 * Script helper that generates IDs through IDGenerateUtil. With no argument it uses the default
 * form; "short" in any case gives a short ID; other text is read as a length.
 */
package com.lanrovia.jexl.script;

import com.lanrovia.util.IDGenerateUtil;
import com.lanrovia.util.StringUtil;

public class JexlScriptID {

	public String generate() {
		return generate(null);
	}

	public String generate(Object arg) {
		String format = StringUtil.str(arg);
		if (StringUtil.isEmpty(format)) {
			return IDGenerateUtil.generate();
		}
		switch (format.toUpperCase()) {
		case "SHORT":
			return IDGenerateUtil.generateShort();
		default:
			// "16" gives generate(16); text that is not an integer throws NumberFormatException.
			int length = Integer.valueOf(format);
			return IDGenerateUtil.generate(length);
		}
	}
}
