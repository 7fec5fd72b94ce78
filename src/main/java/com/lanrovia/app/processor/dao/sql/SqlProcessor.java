/*
 * Post-processes SQL query results before they are stored in the session. setResultValue converts
 * lists, pages and single maps into fastjson structures and runs formatData on each row.
 * formatData computes formatted columns through JEXL scripts, applies the key mapping from
 * getDataKey and fills sub-select fields by running further queries. Sub-selects recurse through
 * formatData with their own Select, so nested selects are resolved depth first.
 */
package com.lanrovia.app.processor.dao.sql;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.dao.sql.Select;
import com.lanrovia.app.process.dao.sql.SelectColumn;
import com.lanrovia.app.process.dao.sql.SubSelect;
import com.lanrovia.bean.PageResultBean;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.SqlParam;
import com.lanrovia.service.IService;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public abstract class SqlProcessor extends SqlProcessorMethod {

	public SqlProcessor(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	static Logger log = LogUtil.get();

	/**
	 * Lists and page values are formatted row by row; a page keeps its wrapper but its rows become
	 * maps, and any other value type is stored unchanged.
	 */
	public void setResultValue(Object value) {
		if (value != null) {
			if (value instanceof List) {
				JSONArray array = (JSONArray) JSONArray.toJSON(value);
				formatData(array, null);
				value = array;
			} else if (value instanceof PageResultBean) {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				PageResultBean page = (PageResultBean) value;
				JSONArray array = (JSONArray) JSONArray.toJSON(page.getValue());
				formatData(array, null);
				page.setValue(array.toJavaList(Map.class));
				value = page;
			} else if (value instanceof Map) {
				JSONObject data = (JSONObject) JSONObject.toJSON(value);
				formatData(data, null);
				value = data;
			}
		}
		session.setResult(process, value);
	}

	protected void formatData(JSONArray array, Select select) {
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject data = array.getJSONObject(i);
				formatData(data, select);
			}
		}
	}

	protected void formatData(JSONObject data, Select select) {
		// Formatting applies only when the inherited isSelect flag is set; otherwise rows pass
		// through as they are.
		if (!isSelect) {
			return;
		}
		// A null select means the top-level select of the process; sub-selects pass their own.
		if (select == null) {
			select = process.getSelect();
		}
		if (select != null) {
			if (select.getColumns() != null && select.getColumns().size() > 0) {
				for (SelectColumn column : select.getColumns()) {
					if (StringUtil.isNotEmpty(column.getFormatvalue())) {
						String key = column.getAlias();
						// The key is the alias; a non-custom column without an alias falls back to
						// its name, while a custom column without one is skipped.
						if (!ObjectUtil.isTrue(column.getCustom()) && StringUtil.isEmpty(key)) {
							key = column.getName();
						}
						if (StringUtil.isNotEmpty(key)) {
							// The script sees the current row, so it can read columns computed
							// earlier in this loop.
							Object value = session.getValueByJexlScript(column.getFormatvalue(), data);
							data.put(key, value);
						}
					}
				}
			}
			Map<String, String> key_map = getDataKey(select);
			formatDataKey(data, key_map);
			if (select.getSubselects() != null) {
				for (SubSelect subSelect : select.getSubselects()) {
					formatDataSubSelect(data, subSelect);
				}
			}
		}
	}

	protected void formatDataSubSelect(JSONObject data, SubSelect subSelect) {
		if (data != null && subSelect != null) {
			String name = subSelect.getName();
			name = StringUtil.trim(name);
			if (!StringUtil.isEmpty(name) && subSelect.getSelect() != null) {
				Select select = subSelect.getSelect();
				Object result = null;
				try {
					subSelect.setApplication(application);
					// When the sub-select's rule fails for this row, the field is left untouched
					// rather than set to null.
					if (!subSelect.validateIfrule(data)) {
						return;
					}
					Database database = getDatabase(select);
					SqlParam sqlParam = resolve(data, select, false);
					if (database != null && sqlParam != null) {
						IService service = application.getService(database, sqlParam.getParam());
						List<Map<String, Object>> list = service.queryList(sqlParam);
						// With queryone set, the first row is stored as an object, or null when
						// nothing matched; otherwise all rows are stored as an array.
						if (subSelect.isQueryone()) {
							if (list.size() > 0) {
								JSONObject one = (JSONObject) JSONObject.toJSON(list.get(0));
								formatData(one, select);
								result = one;
							}
						} else {
							JSONArray array = (JSONArray) JSONArray.toJSON(list);
							formatData(array, select);
							result = array;
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				data.put(name, result);
			}
		}
	}

}
