package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.StringUtil;

import java.util.Map;

/**
 * Column of an INSERT: the first column written is preceded by "(" and later ones by ",".
 */
public class InsertColumn extends SqlField {



	@Override
	public String first() {
		return "(";
	}

	@Override
	public String splice() {
		return ",";
	}

	/**
	 * Writes the column name only; Insert writes the value (a custom column's SQL is its value).
	 */
	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		sql.append(StringUtil.trim(name));
	}

	private Boolean autoincrement;

	public Boolean getAutoincrement() {
		return autoincrement;
	}

	public void setAutoincrement(Boolean autoincrement) {
		this.autoincrement = autoincrement;
	}


}
