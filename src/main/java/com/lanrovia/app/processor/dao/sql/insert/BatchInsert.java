/*
 * Inserts each database's parameter list as one batch and collects every param map, in
 * map-then-list order, into the list passed to setResultValue. Names of configured columns flagged
 * autoincrement are gathered first. Only if there are any is a key list handed to execute, and the
 * values read back from it are written into the matching row's map.
 */
package com.lanrovia.app.processor.dao.sql.insert;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.dao.sql.InsertColumn;
import com.lanrovia.app.processor.dao.sql.SqlProcessor;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchInsert extends SqlProcessor {

	public BatchInsert(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {

		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		if (database_sql_params != null) {
			for (Database database : database_sql_params.keySet()) {
				SqlParamList list = database_sql_params.get(database);
				if (list != null && list.size() > 0) {
					IService service = application.getService(database, list.get(0).getParam());
					List<List<Object>> keyValuesList = null;
					List<String> keys = new ArrayList<String>();
					if (process.getInsert() != null && process.getInsert().getColumns() != null) {
						for (InsertColumn col : process.getInsert().getColumns()) {
							if (col == null || StringUtil.isEmpty(col.getName())) {
								continue;
							}

							if (ObjectUtil.isTrue(col.getAutoincrement())) {
								keys.add(col.getName());
							}
						}

					}

					if (keys.size() > 0) {
						keyValuesList = new ArrayList<List<Object>>();
					}
					service.execute(list, keyValuesList);

					for (int index = 0; index < list.size(); index++) {
						SqlParam sqlParam = list.get(index);

						// The keys.size() check comes first so that keyValuesList, which is null
						// when there are no keys, is never dereferenced. The row index selects the
						// key row, and position i pairs with keys.get(i). For example, with keys
						// [id] and keyValuesList [[7],[8]], row 0 gets id=7 and row 1 gets id=8.
						// Rows beyond the returned lists keep their maps unchanged.
						if (keys.size() > 0 && index < keyValuesList.size()) {
							List<Object> keyValues = keyValuesList.get(index);
							if (keyValues.size() > 0) {
								for (int i = 0; i < keys.size(); i++) {
									if (i < keyValues.size()) {
										sqlParam.getParam().put(keys.get(i), keyValues.get(i));
									}
								}
							}
						}
						datas.add(sqlParam.getParam());
					}

				}
			}
		}
		setResultValue(datas);
	}

}
