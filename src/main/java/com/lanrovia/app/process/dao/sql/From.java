package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.Map;

/**
 * A table of a SELECT: the first one written is preceded by FROM, later ones by a comma. The
 * table's real name (partition rule applied) is written, then the alias.
 */
public class From extends Abstract {

	/**
	 * 表名
	 */
	private String table;

	/**
	 * 表别名
	 */
	private String alias;

	@Override
	public String first() {
		return "FROM";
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
			return;
		}
		String name = StringUtil.trim(table);
		if (!StringUtil.isEmpty(name)) {
			sql.append(getRealTableName(data, name));
		}
		if (!StringUtil.isTrimEmpty(alias)) {
			sql.append(" ").append(alias.trim());
		}
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

}
