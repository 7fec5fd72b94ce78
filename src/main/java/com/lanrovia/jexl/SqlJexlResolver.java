/*
 * Fills #{...} placeholders in SQL text by evaluating each one with a JexlProcessor against the
 * given data. A placeholder right after ':' becomes a generated bind name, and its value is stored
 * in param. Any other placeholder has its value written straight into the text. Call resolve
 * before reading getParam.
 */
package com.lanrovia.jexl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.IDGenerateUtil;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.jexl3.JexlException;
import org.slf4j.Logger;

public class SqlJexlResolver {

	static Logger logger = LogUtil.get();

	/**
	 * Text used for a placeholder that resolves to null; it is an empty string.
	 */
	private final String nullValue = "";
	/**
	 * Bind values from the last resolve, keyed by the generated names written into the SQL.
	 */
	private final Map<String, Object> param;
	private final String sql;
	private final JSONObject data;
	private final JexlProcessor jexlProcessor;

	public SqlJexlResolver(String sql, JSONObject data, JexlProcessor jexlProcessor) {
		this.param = new HashMap<>();
		this.sql = sql;
		this.data = data;
		this.jexlProcessor = jexlProcessor;
	}

	/**
	 * For "where id = :#{id} and n = '#{name}'" with id 5 and name "a", the output is "where id =
	 * :key_X and n = 'a'" and param holds key_X → "5". The ':' stays in the text because only the
	 * #{...} span is replaced.
	 */
	public String resolve() {
		StringBuffer result = new StringBuffer();
		result.append(this.sql);
		this.param.clear();
		int lastIndex = 0;
		if (!StringUtil.isEmpty(this.sql)) {
			Pattern pattern = Pattern.compile("#\\{([^\\}]+)\\}");
			Matcher matcher = pattern.matcher(this.sql);
			boolean isFirst = true;
			while (matcher.find()) {
				String group = matcher.group();
				String rule = matcher.group(1);
				int start = matcher.start();
				int end = matcher.end();
				if (isFirst) {
					// result starts as the whole SQL, so text with no placeholders comes back
					// unchanged; it is emptied only once a placeholder is found.
					result.setLength(0);
					isFirst = false;
				}
				result.append(this.sql.substring(lastIndex, start));
				lastIndex = end;

				boolean isSqlParam = false;
				if (start > 0 && this.sql.substring(start - 1, start).equals(":")) {
					isSqlParam = true;
				}

				String value = this.ruleResolve(rule);
				if (value == null) {
					// When the entire SQL is one placeholder, such as "#{x}", and it resolves to
					// null, the whole result is null rather than empty text.
					if (this.sql.equals(group)) {
						return null;
					}
					value = nullValue;
					if (!isSqlParam) {
						value = "";
					}
				}

				String replace = value;

				if (isSqlParam) {
					// Each bound placeholder gets a new short ID, so two uses of the same
					// expression give two separate parameters.
					replace = "key_" + IDGenerateUtil.generateShort();
					this.param.put(replace, value);
					result.append(replace);
					continue;
				}

				result.append(value);
			}
		}
		// Adds the text after the last placeholder. When nothing matched, lastIndex is 0 and
		// result already holds the full SQL.
		if (lastIndex > 0 && lastIndex < this.sql.length()) {
			result.append(this.sql.substring(lastIndex));
		}
		return result.toString();
	}

	/**
	 * Uses non-strict invoke. Only JexlException.Variable is caught and logged, and it then counts
	 * as null. A Map becomes JSON object text, an array becomes JSON array text, and anything else
	 * uses string concatenation. An empty rule is returned as is.
	 */
	public String ruleResolve(String rule) {
		String result = rule;
		if (!StringUtil.isEmpty(result)) {
			Object ruleResult = null;
			try {
				ruleResult = this.jexlProcessor.invoke(rule, this.data);
			} catch (JexlException.Variable e) {
				logger.warn(e.getMessage());
			}
			String ruleValue = null;
			if (ruleResult != null) {
				if (ruleResult instanceof Map) {
					ruleValue = JSONObject.toJSONString(ruleResult);
				} else if (ruleResult.getClass().isArray()) {
					ruleValue = JSONArray.toJSONString(ruleResult);
				} else {
					ruleValue = "" + ruleResult;
				}
			}
			result = ruleValue;
		}
		return result;
	}

	public String getNullValue() {
		return nullValue;
	}

	/**
	 * Returns the live map, which is cleared at the start of each resolve.
	 */
	public Map<String, Object> getParam() {
		return param;
	}

	public JSONObject getData() {
		return data;
	}
}
