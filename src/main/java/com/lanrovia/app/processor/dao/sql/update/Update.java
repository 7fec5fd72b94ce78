/*
 * Executes each SqlParam on its own, across every database with parameters, and looks up the
 * service separately for each param.
 */
package com.lanrovia.app.processor.dao.sql.update;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.processor.dao.sql.SqlProcessor;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;

public class Update extends SqlProcessor {

	public Update(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {
		if (database_sql_params == null) {
			return;
		}
		for (Database database : database_sql_params.keySet()) {

			SqlParamList sqlParams = database_sql_params.get(database);
			if (sqlParams == null || sqlParams.size() <= 0) {
				continue;
			}
			for (SqlParam sqlParam : sqlParams) {
				IService service = application.getService(database, sqlParam.getParam());

				service.execute(sqlParam);
				// Each execute overwrites the result, so the step ends with the param map of the
				// last statement run; with nothing to run, no result is set.
				setResultValue(sqlParam.getParam());
			}

		}
	}

}
