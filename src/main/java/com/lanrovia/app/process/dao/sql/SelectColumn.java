package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.Map;

/**
 * A column of a SELECT, separated by commas. It is not a SqlField, so it never drops for want of a
 * value. A custom column writes its SQL in place of the name. formatvalue is a JEXL expression
 * applied to each result row, stored under the alias (or the name).
 */
public class SelectColumn extends Abstract {

	/**
	 * 字段名
	 */
	private String name;

	/**
	 * 别名
	 */
	private String alias;

	/**
	 * 结果格式化表达式
	 */
	private String formatvalue;

	@Override
	public String first() {
		return "";
	}

	@Override
	public String splice() {
		return ",";
	}

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		if (ObjectUtil.isTrue(getCustom())) {
			sql.append(formatCustomsql(getCustomsql()));
		} else if (!StringUtil.isTrimEmpty(name)) {
			sql.append(name.trim());
		}
		if (!StringUtil.isTrimEmpty(alias)) {
			sql.append(" AS ").append(alias.trim());
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getFormatvalue() {
		return formatvalue;
	}

	public void setFormatvalue(String formatvalue) {
		this.formatvalue = formatvalue;
	}

}
