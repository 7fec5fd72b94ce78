/*
 * Runs every SqlParam of every database list through one custom-SQL mode and hands setResultValue
 * a list with one entry per statement run. The mode comes from the process's custom SQL type,
 * compared case-insensitively, and a null type falls to the execute branch. Each parameter gets
 * its own service lookup from its database and param map.
 */
package com.lanrovia.app.processor.dao.sql.custom;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.processor.dao.sql.SqlProcessor;
import com.lanrovia.bean.PageResultBean;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.PageSqlParam;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchCustomSql extends SqlProcessor {

	public BatchCustomSql(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void processSQL() throws Exception {
		// Entries follow map iteration order, then list order. A SELECT_ONE with no rows adds
		// nothing, so positions in this list can drift from the statements that produced them.
		List<Object> datas = new ArrayList<Object>();
		if (database_sql_params != null) {
			for (Database database : database_sql_params.keySet()) {
				SqlParamList list = database_sql_params.get(database);
				if (list != null && list.size() > 0) {
					for (SqlParam sqlParam : list) {
						IService service = application.getService(database, sqlParam.getParam());

						String type = process.getCustomSql().getCustomsqltype();
						type = type == null ? "" : type;
						switch (type.toUpperCase()) {
						case "SELECT_ONE":
							List<Map<String, Object>> one_list = service.queryList(sqlParam);
							if (one_list.size() > 0) {
								datas.add(one_list.get(0));
							}
							break;
						case "SELECT_LIST":
							List<Map<String, Object>> list_list = service.queryList(sqlParam);
							datas.add(list_list);
							break;
						case "SELECT_PAGE":
							// Every SqlParam reaching this branch must be a PageSqlParam,
							// otherwise the cast throws ClassCastException.
							PageResultBean<Map<String, Object>> pageResult = service
									.queryPageResult((PageSqlParam) sqlParam);
							datas.add(pageResult);
							break;
						default:
							service.execute(sqlParam);
							datas.add(sqlParam.getParam());
							break;
						}
					}

				}
			}
		}
		setResultValue(datas);
	}

}
