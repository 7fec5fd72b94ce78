package com.lanrovia.app.process.service;

import com.lanrovia.app.process.ServiceProcess;

/**
 * Service process step whose JEXL condition decides whether the branch goes on.
 */
public class ConditionProcess extends ServiceProcess {

	private String condition;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

}
