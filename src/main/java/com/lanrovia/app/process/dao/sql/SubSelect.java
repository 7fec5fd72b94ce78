/*
 * Holds a name, a nested Select and a queryone flag; as a piece it writes no prefix, separator,
 * SQL text or parameters of its own.
 */
package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class SubSelect extends Abstract {

	private String name;

	private Select select;

	/**
	 * A primitive, so it is false unless set.
	 */
	private boolean queryone;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Select getSelect() {
		return select;
	}

	public void setSelect(Select select) {
		this.select = select;
	}

	public boolean isQueryone() {
		return queryone;
	}

	public void setQueryone(boolean queryone) {
		this.queryone = queryone;
	}

	@Override
	public String first() {
		return "";
	}

	@Override
	public String splice() {
		return "";
	}

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {



	}


}
