package com.lanrovia.app.process.service;

import com.lanrovia.app.process.ServiceProcess;

/**
 * Service process step that ends the service with an error code and message.
 */
public class ErrorEndProcess extends ServiceProcess {

	private String errcode;

	private String errmsg;

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
