/*
 * Executes each database's whole parameter list in one service call and returns, as one list, the
 * parameter maps of every statement executed across all databases.
 */
package com.lanrovia.app.processor.dao.sql.update;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.processor.dao.sql.SqlProcessor;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchUpdate extends SqlProcessor {

	public BatchUpdate(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {
		List<Map<String, Object>> datas = new ArrayList<>();
		if (database_sql_params != null) {
			for (Database database : database_sql_params.keySet()) {

				SqlParamList sqlParams = database_sql_params.get(database);
				if (sqlParams == null || sqlParams.size() <= 0) {
					continue;
				}

				// The service is picked by the first param only, so every param for that database
				// goes to the same service.
				IService service = application.getService(database, sqlParams.get(0).getParam());

				service.execute(sqlParams);

				// Params are collected after execute, so a failing execute throws before that
				// database's params are added.
				for (SqlParam sqlParam : sqlParams) {
					datas.add(sqlParam.getParam());
				}

			}
		}

		setResultValue(datas);
	}
}
