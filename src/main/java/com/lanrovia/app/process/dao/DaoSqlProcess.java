/*
 * Holds the settings of an SQL dao step as plain fields: a statement type name plus one slot for
 * each statement kind (select, insert, update, delete and custom SQL). Nothing in this class links
 * sqlType to those slots.
 */
package com.lanrovia.app.process.dao;

import com.lanrovia.app.process.DaoProcess;
import com.lanrovia.app.process.dao.sql.CustomSql;
import com.lanrovia.app.process.dao.sql.Delete;
import com.lanrovia.app.process.dao.sql.Insert;
import com.lanrovia.app.process.dao.sql.Select;
import com.lanrovia.app.process.dao.sql.Update;

/**
 * SQL dao process: sqlType (a SqlType name) picks which of the statements runs. Statements stay
 * null until they are set.
 */
public class DaoSqlProcess extends DaoProcess {

	/**
	 * Kept as a String rather than an enum, so any name can be set here without a check.
	 */
	private String sqlType;

	/**
	 * Setting one statement does not clear the others, so several can be non-null at once.
	 */
	private Select select;

	private Insert insert;

	private Update update;

	private Delete delete;

	private CustomSql customSql;

	public String getSqlType() {
		return sqlType;
	}

	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}

	public Select getSelect() {
		return select;
	}

	public void setSelect(Select select) {
		this.select = select;
	}

	public Insert getInsert() {
		return insert;
	}

	public void setInsert(Insert insert) {
		this.insert = insert;
	}

	public Update getUpdate() {
		return update;
	}

	public void setUpdate(Update update) {
		this.update = update;
	}

	public Delete getDelete() {
		return delete;
	}

	public void setDelete(Delete delete) {
		this.delete = delete;
	}

	public CustomSql getCustomSql() {
		return customSql;
	}

	public void setCustomSql(CustomSql customSql) {
		this.customSql = customSql;
	}

}
