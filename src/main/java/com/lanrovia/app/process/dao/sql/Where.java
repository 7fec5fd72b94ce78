package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.enums.ComparisonOperator;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A condition: "[tablealias.]name operator :key", the value bound as a named parameter. The first
 * condition written is preceded by WHERE, later ones by their andor (AND unless "OR"). A custom
 * condition writes its SQL instead. Nested pieces follow in parentheses, each joined by its own
 * andor, the group ANDed to the condition; a condition without a name groups only its pieces, and
 * needs custom SQL or a value to be written at all.
 */
public class Where extends SqlField {

	/**
	 * 表别名
	 */
	private String tablealias;

	/**
	 * 嵌套条件
	 */
	private List<PieceWhere> wheres;

	/**
	 * 比较符，ComparisonOperator 的名称或符号，缺省为 EQ
	 */
	private String comparisonoperator;

	/**
	 * 与前一个条件的连接：AND 或 OR
	 */
	private String andor;

	@Override
	public String first() {
		return "WHERE";
	}

	@Override
	public String splice() {
		if ("OR".equalsIgnoreCase(StringUtil.trim(andor))) {
			return "OR";
		}
		return "AND";
	}

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		boolean written = false;
		if (ObjectUtil.isTrue(getCustom())) {
			sql.append(formatCustomsql(getCustomsql()));
			written = true;
		} else if (!StringUtil.isTrimEmpty(getName())) {
			appendCondition(data, sql, param, keyCache);
			written = true;
		}
		if (wheres != null) {
			StringBuffer group = new StringBuffer();
			appendListSql(data, wheres, group, param, keyCache);
			if (group.toString().trim().length() > 0) {
				if (written) {
					sql.append(" AND ");
				}
				sql.append("(").append(group.toString().trim()).append(")");
				written = true;
			}
		}
		// The keyword before this piece is already written, so an empty group must still give a
		// condition.
		if (!written) {
			sql.append("1 = 1");
		}
	}

	protected void appendCondition(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		String column = getName().trim();
		if (!StringUtil.isTrimEmpty(tablealias)) {
			column = tablealias.trim() + "." + column;
		}
		Object value = getObjectValue(data, this);
		ComparisonOperator operator = ComparisonOperator.get(comparisonoperator);
		switch (operator) {
		case LIKE:
			sql.append(column + " LIKE " + place("%" + StringUtil.str(value) + "%", param, keyCache));
			break;
		case LIKE_AFTER:
			sql.append(column + " LIKE " + place(StringUtil.str(value) + "%", param, keyCache));
			break;
		case LIKE_BEFORE:
			sql.append(column + " LIKE " + place("%" + StringUtil.str(value), param, keyCache));
			break;
		case IN:
		case NOT_IN:
			sql.append(column + " " + operator.getValue() + " (");
			boolean first = true;
			for (Object one : values(value)) {
				if (!first) {
					sql.append(", ");
				}
				sql.append(place(one, param, keyCache));
				first = false;
			}
			sql.append(")");
			break;
		case IN_LIKE:
			sql.append("(");
			boolean firstLike = true;
			for (Object one : values(value)) {
				if (!firstLike) {
					sql.append(" OR ");
				}
				sql.append(column + " LIKE " + place("%" + StringUtil.str(one) + "%", param, keyCache));
				firstLike = false;
			}
			sql.append(")");
			break;
		default:
			sql.append(column + " " + operator.getValue() + " " + place(value, param, keyCache));
			break;
		}
	}

	private String place(Object value, Map<String, Object> param, Map<String, Integer> keyCache) {
		String key = getPlaceKey(getName().trim(), keyCache);
		param.put(key, value);
		return ":" + key;
	}

	/**
	 * A collection or array gives its elements; anything else is split on commas, e.g. "1, 2" gives
	 * "1" and "2".
	 */
	private List<Object> values(Object value) {
		List<Object> values = new ArrayList<Object>();
		if (value instanceof Collection) {
			values.addAll((Collection<?>) value);
		} else if (value != null && value.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(value); i++) {
				values.add(Array.get(value, i));
			}
		} else {
			for (String one : StringUtil.str(value).split(",")) {
				values.add(one.trim());
			}
		}
		return values;
	}

	public String getTablealias() {
		return tablealias;
	}

	public void setTablealias(String tablealias) {
		this.tablealias = tablealias;
	}

	public List<PieceWhere> getWheres() {
		return wheres;
	}

	public void setWheres(List<PieceWhere> wheres) {
		this.wheres = wheres;
	}

	public String getComparisonoperator() {
		return comparisonoperator;
	}

	public void setComparisonoperator(String comparisonoperator) {
		this.comparisonoperator = comparisonoperator;
	}

	public String getAndor() {
		return andor;
	}

	public void setAndor(String andor) {
		this.andor = andor;
	}

}
