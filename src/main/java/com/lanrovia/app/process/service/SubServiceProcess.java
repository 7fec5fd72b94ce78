package com.lanrovia.app.process.service;

import com.lanrovia.app.process.ServiceProcess;

/**
 * Service process step holding a service name, its data and a result name, all kept as plain
 * strings.
 */
public class SubServiceProcess extends ServiceProcess {

	private String servicename;

	private String data;

	private String resultname;

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getResultname() {
		return resultname;
	}

	public void setResultname(String resultname) {
		this.resultname = resultname;
	}

}
