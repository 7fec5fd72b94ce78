/*
 * Inserts the first SqlParam of the first non-empty database list and passes its param map to
 * setResultValue. Before that, it copies back generated values for columns that the insert
 * configuration flags as autoincrement. Both breaks stop after that one row, so the other params
 * are not run.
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

public class Insert extends SqlProcessor {

	public Insert(DaoSession session, DaoSqlProcess process) {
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
						List<Object> keyValues = null;

						// Key names keep the configured column order, and null columns or blank
						// names are skipped.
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
							keyValues = new ArrayList<Object>();
						}
						service.execute(sqlParam, keyValues);

						// The order of the checks matters because keyValues stays null when there
						// are no key columns. Values pair by position, so keys [id, seq] with
						// values [5] set only id=5, and any extra values are ignored.
						if (keys.size() > 0 && keyValues.size() > 0) {
							for (int i = 0; i < keys.size(); i++) {
								if (i < keyValues.size()) {
									sqlParam.getParam().put(keys.get(i), keyValues.get(i));
								}
							}
						}

						setResultValue(sqlParam.getParam());
						break;
					}
					break;
				}
			}
		}
	}

}
