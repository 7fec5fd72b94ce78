/*
 * Executes each database's delete parameters as one batch and passes setResultValue a list of
 * every param map, in map order and then list order. A null params map yields an empty list.
 */
package com.lanrovia.app.processor.dao.sql.delete;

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

public class BatchDelete extends SqlProcessor {

	public BatchDelete(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		if (database_sql_params != null) {
			for (Database database : database_sql_params.keySet()) {
				SqlParamList list = database_sql_params.get(database);
				if (list != null && list.size() > 0) {
					// One service, chosen from the first row's param map, runs the whole list, so
					// later rows have no effect on which service is used.
					IService service = application.getService(database, list.get(0).getParam());
					service.execute(list);

					for (SqlParam sqlParam : list) {
						datas.add(sqlParam.getParam());
					}
				}
			}
		}
		setResultValue(datas);
	}

}
