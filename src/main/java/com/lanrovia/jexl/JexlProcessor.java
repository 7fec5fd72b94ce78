/*
 * Evaluates JEXL expressions against JSON data in one instance-wide context. The context also
 * holds built-in helper objects and any registered default values. invoke first removes a #{...}
 * wrapper. Text with no operator characters is looked up as a data key, not compiled. For other
 * text, the context is cleared and rebuilt from data, then defaults, then helpers, and the
 * expression is evaluated. The setters add helpers, compiled scripts or default values for later
 * calls.
 */
package com.lanrovia.jexl;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.jexl.script.JexlScriptAES;
import com.lanrovia.jexl.script.JexlScriptBase64;
import com.lanrovia.jexl.script.JexlScriptDate;
import com.lanrovia.jexl.script.JexlScriptEncrypt;
import com.lanrovia.jexl.script.JexlScriptID;
import com.lanrovia.jexl.script.JexlScriptJSON;
import com.lanrovia.jexl.script.JexlScriptMD5;
import com.lanrovia.jexl.script.JexlScriptTree;
import com.lanrovia.jexl.script.JexlScriptUtil;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlExpression;
import org.apache.commons.jexl3.MapContext;
import org.slf4j.Logger;

public class JexlProcessor {

	static Logger logger = LogUtil.get();

	/**
	 * A single builder that is set up twice in the constructor to produce both engines.
	 */
	final JexlBuilder builder;
	final JexlEngine jexl;
	/**
	 * Strict engine, used only when invoke is called with strict=true; JEXL strict mode raises
	 * errors where lenient mode yields null.
	 */
	final JexlEngine strictJexl;
	/**
	 * Cleared and refilled on every evaluating invoke, so concurrent calls on one instance share
	 * it.
	 */
	final MapContext context;

	/**
	 * Helper objects and compiled scripts, keyed by the variable name scripts use, such as
	 * $script_date.
	 */
	private Map<String, Object> jexlScriptMap;
	/**
	 * Default variables set through setContext, added to the context on every evaluation.
	 */
	private Map<String, Object> defaultContext;

	public JexlProcessor() {
		this.builder = new JexlBuilder();
		this.context = new MapContext();
		this.jexlScriptMap = new HashMap<>();
		this.defaultContext = new HashMap<>();

		this.jexlScriptMap.put("$script_id", new JexlScriptID());
		this.jexlScriptMap.put("$script_date", new JexlScriptDate());
		this.jexlScriptMap.put("$script_json", new JexlScriptJSON());
		this.jexlScriptMap.put("$script_md5", new JexlScriptMD5());
		this.jexlScriptMap.put("$script_tree", new JexlScriptTree());
		this.jexlScriptMap.put("$script_encrypt", new JexlScriptEncrypt());
		this.jexlScriptMap.put("$script_base64", new JexlScriptBase64());
		this.jexlScriptMap.put("$script_aes", new JexlScriptAES());
		this.jexlScriptMap.put("$script_util", new JexlScriptUtil());

		// Each create() takes the builder's settings at that moment, so the strict engine must be
		// built before strict is turned off again.
		this.strictJexl = this.builder.strict(true).create();
		this.jexl = this.builder.strict(false).create();
	}

	public Object invoke(String jexlScript, JSONObject data) {
		return this.invoke(jexlScript, data, false);
	}

	/**
	 * With no operator characters, a trimmed "userName" returns data.get("userName"), and "123"
	 * returns the string "123". With one, "a + 1" is compiled and evaluated.
	 */
	public Object invoke(String jexlScript, JSONObject data, boolean strict) {
		if (jexlScript == null) {
			return null;
		}
		jexlScript = jexlScript.trim();
		if (jexlScript.startsWith("#{") && jexlScript.endsWith("}")) {
			jexlScript = jexlScript.substring(2, jexlScript.length() - 1);
			jexlScript = jexlScript.trim();
		}

		// An empty script, including a bare "#{}", comes back as an empty string, not null.
		if (StringUtil.isEmpty(jexlScript)) {
			return jexlScript;
		}

		if (!isCodeOperation(jexlScript)) {
			// The data value takes priority, so a key named "10" returns its mapped value instead
			// of the literal text.
			if (data != null && data.get(jexlScript) != null) {
				return data.get(jexlScript);
			} else if (StringUtil.isNumber(jexlScript)) {
				return jexlScript;
			} else {
				return null;
			}
		}

		JexlExpression expression;
		if (strict) {
			expression = this.strictJexl.createExpression(jexlScript);
		} else {
			expression = this.jexl.createExpression(jexlScript);
		}

		this.context.clear();
		if (data != null) {
			for (String key : data.keySet()) {
				this.context.set(key, data.get(key));
			}
		}

		// Applied after data, so a default overrides a data key of the same name.
		for (String key : this.defaultContext.keySet()) {
			this.context.set(key, this.defaultContext.get(key));
		}

		// Applied last, so helper names such as $script_json always override data and defaults.
		for (String key : this.jexlScriptMap.keySet()) {
			this.context.set(key, this.jexlScriptMap.get(key));
		}

		return expression.evaluate(this.context);
	}

	public void setJexlScriptText(String key, String scriptText) {
		if (scriptText != null) {
			// Compiled with the lenient engine; the compiled script is stored under key and
			// reaches expressions as a context variable.
			this.jexlScriptMap.put(key, this.jexl.createScript(scriptText));
		}
	}

	public void setJexlScriptFile(String key, File scriptFile) {
		if (scriptFile != null) {
			this.jexlScriptMap.put(key, this.jexl.createScript(scriptFile));
		}
	}

	public void setJexlScript(String key, Object jexlScript) {
		if (jexlScript != null) {
			this.jexlScriptMap.put(key, jexlScript);
		}
	}

	/**
	 * Null values are ignored, so a key cannot be cleared through this method.
	 */
	public void setContext(String key, Object value) {
		if (value != null) {
			this.defaultContext.put(key, value);
		}
	}

	/**
	 * Inside the class, +-/ is a range from '+' to '/', so ',' also marks text as an expression,
	 * as do '.', quotes and brackets.
	 */
	static Pattern CODE_OPERATION_PATTERN = Pattern.compile("[~'\"+-/*%^=!&|\\[\\].<>?{}()]");

	private static boolean isCodeOperation(String jexlScript) {
		return CODE_OPERATION_PATTERN.matcher(jexlScript).find();
	}
}
