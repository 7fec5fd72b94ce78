/*
 * Runs one list query for a DAO step and stores the returned rows as its result; when the
 * parameter map is null or every database's list is empty, no result is set at all.
 */
package com.lanrovia.app.processor.dao.sql.select;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.processor.dao.sql.SqlProcessor;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;

import java.util.List;
import java.util.Map;

public class SelectList extends SqlProcessor {

	public SelectList(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {
		if (database_sql_params == null) {
			return;
		}

		// only the first database with parameters is queried
		for (Database database : database_sql_params.keySet()) {

			SqlParamList sqlParams = database_sql_params.get(database);
			if (sqlParams == null || sqlParams.size() <= 0) {
				continue;
			}

			// Only the first SqlParam is used; any later params in the same list are ignored.
			SqlParam sqlParam = sqlParams.get(0);
			IService service = application.getService(database, sqlParam.getParam());
			List<Map<String, Object>> datas = service.queryList(sqlParam);
			setResultValue(datas);
			return;

		}

	}

}
