/*
 * Queries like a list select but keeps only the first returned row as the result, using the first
 * database in the map's iteration order that has parameters, and that database's first SqlParam.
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

public class SelectOne extends SqlProcessor {

	public SelectOne(DaoSession session, DaoSqlProcess process) {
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

			SqlParam sqlParam = sqlParams.get(0);
			IService service = application.getService(database, sqlParam.getParam());
			List<Map<String, Object>> datas = service.queryList(sqlParam);
			// An empty or null row list sets a null result instead of leaving it unset, unlike a
			// null parameter map, which sets nothing.
			if (datas != null && datas.size() > 0) {
				setResultValue(datas.get(0));
				return;
			}
			setResultValue(null);
			return;

		}
	}

}
