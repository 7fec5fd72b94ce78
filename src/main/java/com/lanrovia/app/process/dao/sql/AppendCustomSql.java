/*
 * Raw SQL fragment appended after a statement's pieces when its ifrule is null, blank or true.
 */
package com.lanrovia.app.process.dao.sql;

public class AppendCustomSql {



	private String ifrule;

	private String sql;


	public String getIfrule() {
		return ifrule;
	}

	public void setIfrule(String ifrule) {
		this.ifrule = ifrule;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
