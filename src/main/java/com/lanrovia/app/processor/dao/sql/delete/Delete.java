/*
 * Executes a single delete, the first SqlParam of the first non-empty database list, and passes
 * its param map to setResultValue. Both breaks stop the loops there, and nothing is set when no
 * list has entries.
 */
package com.lanrovia.app.processor.dao.sql.delete;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.processor.dao.sql.SqlProcessor;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;

public class Delete extends SqlProcessor {

	public Delete(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {
		if (database_sql_params != null) {
			for (Database database : database_sql_params.keySet()) {
				SqlParamList list = database_sql_params.get(database);
				if (list != null && list.size() > 0) {
					for (SqlParam sqlParam : list) {
						IService service = application.getService(database, sqlParam.getParam());
						service.execute(sqlParam);

						// The map is read after execute, so it reflects its state after that call.
						setResultValue(sqlParam.getParam());
						break;
					}
					break;
				}
			}
		}
	}

}
