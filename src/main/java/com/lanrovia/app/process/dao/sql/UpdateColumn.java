/*
 * Renders one SET assignment of an UPDATE, joined to the others by commas.
 */
package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.Map;

public class UpdateColumn extends SqlField {



	@Override
	public String first() {
		return "SET";
	}

	@Override
	public String splice() {
		return ",";
	}

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		// A custom column writes its formatted SQL and binds nothing; otherwise a column named "
		// age " writes "age = :age", and a second one in the same statement writes "age = :age_1".
		if (ObjectUtil.isTrue(getCustom())) {
			sql.append(formatCustomsql(getCustomsql()));
			return;
		}
		String key = getPlaceKey(StringUtil.trim(name), keyCache);
		param.put(key, getObjectValue(data, this));
		sql.append(StringUtil.trim(name)).append(" = :").append(key);
	}

}
