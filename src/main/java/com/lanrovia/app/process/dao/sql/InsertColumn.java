package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;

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

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {

	}

	private Boolean autoincrement;

	public Boolean getAutoincrement() {
		return autoincrement;
	}

	public void setAutoincrement(Boolean autoincrement) {
		this.autoincrement = autoincrement;
	}


}
