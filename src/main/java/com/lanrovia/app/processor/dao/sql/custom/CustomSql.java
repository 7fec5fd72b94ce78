/*
 * Runs only the first SqlParam of the first non-empty database list through a custom-SQL mode and
 * passes that single result to setResultValue. The inner and outer breaks stop both loops after
 * that statement, so any further params and databases are ignored. If the params map is null or
 * holds only empty lists, setResultValue is never called.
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
import com.lanrovia.util.StringUtil;

import java.util.List;
import java.util.Map;

public class CustomSql extends SqlProcessor {

	public CustomSql(DaoSession session, DaoSqlProcess process) {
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

						String type = process.getCustomSql().getCustomsqltype();
						// With no configured type, the mode is guessed from the SQL text. After
						// upper-casing and trimming, " select id from t" starts with "SELECT " and
						// becomes SELECT_LIST. An UPDATE, or a SELECT followed by a newline
						// instead of a space, stays empty and is executed.
						if (StringUtil.isEmpty(type)) {
							type = "";
							String tempSql = sqlParam.getSql().toUpperCase();
							if (tempSql.trim().startsWith("SELECT ")) {
								type = "SELECT_LIST";
							}
						}
						switch (type.toUpperCase()) {
						case "SELECT_ONE":
							List<Map<String, Object>> one_list = service.queryList(sqlParam);
							// An empty result leaves the result value unset.
							if (one_list.size() > 0) {
								setResultValue(one_list.get(0));
							}
							break;
						case "SELECT_LIST":
							List<Map<String, Object>> list_list = service.queryList(sqlParam);
							setResultValue(list_list);
							break;
						case "SELECT_PAGE":
							PageResultBean<Map<String, Object>> pageResult = service
									.queryPageResult((PageSqlParam) sqlParam);
							setResultValue(pageResult);
							break;
						default:
							service.execute(sqlParam);
							setResultValue(sqlParam.getParam());
							break;
						}
						break;
					}
					break;
				}
			}
		}
	}

}
