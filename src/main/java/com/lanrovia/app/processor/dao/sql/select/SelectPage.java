/*
 * Runs a paged query against the first database, in the map's iteration order, that has
 * parameters, and stores the page bean as the result.
 */
package com.lanrovia.app.processor.dao.sql.select;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.processor.dao.sql.SqlProcessor;
import com.lanrovia.bean.PageResultBean;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.PageSqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;

import java.util.Map;

public class SelectPage extends SqlProcessor {

	public SelectPage(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {
		// Starts as an empty page, so a result is always set, even with no parameter map or no
		// database with parameters.
		PageResultBean<Map<String, Object>> pageResult = new PageResultBean<>();
		if (database_sql_params != null) {
			for (Database database : database_sql_params.keySet()) {

				SqlParamList sqlParams = database_sql_params.get(database);
				if (sqlParams == null || sqlParams.size() <= 0) {
					continue;
				}

				// The cast needs the list for a page select to hold PageSqlParam entries; any
				// other SqlParam type throws ClassCastException.
				PageSqlParam sqlParam = (PageSqlParam) sqlParams.get(0);

				IService service = application.getService(database, sqlParam.getParam());

				pageResult = service.queryPageResult(sqlParam);

				break;
			}
		}
		setResultValue(pageResult);

	}
}
