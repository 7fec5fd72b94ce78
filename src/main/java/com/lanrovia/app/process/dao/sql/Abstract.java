/*
 * Base for SQL statement pieces that write themselves into a shared StringBuffer while filling a
 * named-parameter map. A parent walks child lists with appendListSql: it hands each child its
 * Application, drops pieces through isSkipped, and writes first() before the first emitted piece
 * and splice() before each later one. Values, ifrule conditions and table names go through the
 * Application's JexlProcessor and table mapping, or through a new JexlProcessor and the raw name
 * when none is set. A keyCache shared across one statement lets getPlaceKey give repeated names
 * distinct placeholder keys.
 */
package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.variable.VariableHelper;
import com.lanrovia.jexl.JexlProcessor;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Abstract {

	/** 表达式规则
	 */
	private String ifrule;

	/**
	 * 是否自定义
	 */
	protected Boolean custom;

	/**
	 * 自定义的 SQL
	 */
	protected String customsql;

	/**
	 * Writes this piece's SQL into sql and its bound values into param; keyCache is shared by the
	 * whole statement so getPlaceKey can tell repeated names apart.
	 */
	public abstract void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache);

	public abstract String first();

	public abstract String splice();

	protected void appendEndSpace(StringBuffer sql) {
		if (!sql.toString().endsWith(" ")) {
			sql.append(" ");
		}
	}

	/**
	 * Appends a list's pieces in order. Null entries, non-Abstract entries and the pieces of
	 * isSkipped are skipped.
	 */
	protected final void appendListSql(JSONObject data, List<?> list, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		// Flips only after a piece is actually written, so skipped leading pieces do not use up
		// the first() prefix.
		boolean isFirst = true;
		if (list == null) {
			return;
		}
		for (Object one : list) {
			if (one == null) {
				continue;
			}
			if (!(one instanceof Abstract)) {
				continue;
			}
			Abstract base = (Abstract) one;
			// Set before isSkipped and appendSql so the child resolves values and table names
			// through the same Application.
			base.setApplication(application);
			if (isSkipped(data, base)) {
				continue;
			}
			appendEndSpace(sql);

			// For example two UpdateColumns a and b produce "SET a = :a , b = :b " because
			// appendEndSpace pads each token.
			if (isFirst) {
				if (StringUtil.isNotEmpty(base.first())) {
					sql.append(base.first());
				}
			} else {
				if (StringUtil.isNotEmpty(base.splice())) {
					sql.append(base.splice());
				}
			}
			appendEndSpace(sql);
			base.appendSql(data, sql, param, keyCache);
			appendEndSpace(sql);
			isFirst = false;
		}
	}

	/**
	 * A piece whose ifrule is false, a custom piece with blank SQL and a SqlField with an empty
	 * value are skipped. A required SqlField with an empty value throws instead.
	 */
	protected final boolean isSkipped(JSONObject data, Abstract base) {
		if (!validateIfrule(base.getIfrule(), data)) {
			return true;
		}
		// Custom pieces are judged only by their SQL text, and this check comes before the
		// SqlField check, so a custom column is never value-checked or required.
		if (ObjectUtil.isTrue(base.getCustom())) {
			return StringUtil.isTrimEmpty(base.getCustomsql());
		}
		if (base instanceof SqlField) {
			SqlField field = (SqlField) base;
			String value = getStringValue(data, field);
			if (StringUtil.isEmpty(value)) {
				if (ObjectUtil.isTrue(field.getRequired())) {
					throw new RuntimeException(field.getName() + " is required.");
				}
				return true;
			}
		}
		return false;
	}

	protected final void appendsSql(JSONObject data, List<AppendCustomSql> appends, StringBuffer sql,
			Map<String, Object> param, Map<String, Integer> keyCache) {
		if (appends == null) {
			return;
		}
		for (AppendCustomSql append : appends) {
			if (append == null) {
				continue;
			}
			if (!validateIfrule(append.getIfrule(), data)) {
				continue;
			}
			sql.append(append.getSql());
			appendEndSpace(sql);
		}
	}

	protected void ignoreWhereTablealias(List<Where> wheres) {
		if (wheres != null) {
			for (Where where : wheres) {
				ignoreWhereTablealias(where);
			}
		}
	}

	protected void ignoreWhereTablealias(Where where) {
		if (where != null) {
			where.setTablealias(null);
			if (where.getWheres() != null) {
				for (PieceWhere pieceWhere : where.getWheres()) {
					ignoreWhereTablealias(pieceWhere);
				}
			}
		}
	}

	/**
	 * Null until setApplication is called, directly or by a parent in appendListSql; null selects
	 * the fallbacks below.
	 */
	private Application application;

	protected String getRealTableName(JSONObject data, String name) {
		if (application != null) {
			try {
				String real = application.getRealtablename(name, data);
				// An empty mapped name falls back to the configured name; lookup failures are
				// rethrown unchecked.
				return StringUtil.isEmpty(real) ? name : real;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return name;
	}

	protected String getStringValue(JSONObject data, SqlField field) {
		JexlProcessor jexlProcessor = null;
		if (application != null) {
			jexlProcessor = application.getJexlProcessor();
		} else {
			jexlProcessor = new JexlProcessor();
		}
		return VariableHelper.getStringValue(field, data, jexlProcessor);
	}

	protected Object getObjectValue(JSONObject data, SqlField field) {
		JexlProcessor jexlProcessor = null;
		if (application != null) {
			jexlProcessor = application.getJexlProcessor();
		} else {
			jexlProcessor = new JexlProcessor();
		}
		return VariableHelper.getValue(field, data, jexlProcessor);
	}

	public boolean validateIfrule(JSONObject data) {
		return validateIfrule(ifrule, data);
	}

	public boolean validateIfrule(String ifrule, JSONObject data) {
		// A null or blank rule passes; only a non-blank rule is evaluated, and its result is
		// tested with ObjectUtil.isTrue.
		if (ifrule == null) {
			return true;
		}
		JexlProcessor jexlProcessor = null;
		if (application != null) {
			jexlProcessor = application.getJexlProcessor();
		} else {
			jexlProcessor = new JexlProcessor();
		}
		boolean flag = true;
		// Trims the parameter only; the field read by the one-argument overload stays as it is.
		ifrule = StringUtil.trim(ifrule);
		if (!StringUtil.isEmpty(ifrule)) {
			Object res = VariableHelper.getJexlValue(ifrule, data, jexlProcessor);
			flag = ObjectUtil.isTrue(res);
		}
		return flag;
	}

	protected Object resolveValue(JSONObject data, String valueRule) {
		JexlProcessor jexlProcessor = null;
		if (application != null) {
			jexlProcessor = application.getJexlProcessor();
		} else {
			jexlProcessor = new JexlProcessor();
		}
		return VariableHelper.getJexlValue(valueRule, data, jexlProcessor);
	}

	public String getIfrule() {
		return ifrule;
	}

	public void setIfrule(String ifrule) {
		this.ifrule = ifrule;
	}

	public Boolean getCustom() {
		return custom;
	}

	public void setCustom(Boolean custom) {
		this.custom = custom;
	}

	public String getCustomsql() {
		return customsql;
	}

	public void setCustomsql(String customsql) {
		this.customsql = customsql;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * 格式化自定义SQL，将 T{table} 替换为其中的 table
	 */
	public String formatCustomsql(String sql) {
		if (StringUtil.isEmpty(sql)) {
			return sql;
		}
		StringBuffer result = new StringBuffer();
		result.append(sql);
		int lastIndex = 0;
		// Matches T{...} with a non-empty body; for "UPDATE T{user} SET x=1" the loop writes
		// "UPDATE " then "user", and the tail adds " SET x=1".
		Pattern pattern = Pattern.compile("T\\{([^\\}]+)\\}");
		Matcher matcher = pattern.matcher(sql);
		boolean isFirst = true;
		while (matcher.find()) {
			String table = matcher.group(1);
			int start = matcher.start();
			int end = matcher.end();
			// The buffer starts as the whole input, so SQL without any T{...} comes back
			// unchanged; it is cleared only at the first match.
			if (isFirst) {
				result.setLength(0);
				isFirst = false;
			}
			result.append(sql.substring(lastIndex, start));

			lastIndex = end;
			result.append(table);
		}
		if (lastIndex > 0 && lastIndex < sql.length()) {
			result.append(sql.substring(lastIndex));
		}
		return result.toString();
	}

	/**
	 * 获取占位符 key，重复的 key 追加序号
	 */
	public String getPlaceKey(String name, Map<String, Integer> keyCache) {
		String key = name;
		if (StringUtil.isEmpty(key)) {
			key = "key";
		}
		// Repeated names get a numbered suffix: "id" yields "id", then "id_1", then "id_2"; an
		// empty name is counted under "key", and a null keyCache returns the name unchanged.
		if (keyCache != null) {
			if (keyCache.get(key) == null) {
				keyCache.put(key, 0);
			} else {
				int index = keyCache.get(key);
				index++;
				keyCache.put(key, index);
				key = key + "_" + index;
			}
		}
		return key;
	}
}
