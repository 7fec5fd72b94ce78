/*
 * Service-flow step that holds three string settings, daoname, data and resultname. Plain getters
 * and setters store and return them with no checks of their own.
 */
package com.lanrovia.app.process.service;

import com.lanrovia.app.process.ServiceProcess;

public class DaoProcess extends ServiceProcess {

	private String daoname;

	private String data;

	private String resultname;

	public String getResultname() {
		return resultname;
	}

	public void setResultname(String resultname) {
		this.resultname = resultname;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDaoname() {
		return daoname;
	}

	public void setDaoname(String daoname) {
		this.daoname = daoname;
	}

}
