/*
 * Holds one process step of a control method: a rule string, a type, a DAO name, a service name
 * and the step's own variables and validations, all as plain fields with getters and setters.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableValidate;

import java.io.Serializable;
import java.util.List;

public class ControlMethodProcessBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The four strings are independent; nothing here ties daoname or servicename to a particular
	 * type value.
	 */
	private String ifrule;
	private String type;

	private String daoname;

	private String servicename;

	/**
	 * Null until set, and separate from the method-level lists in ControlMethodBean.
	 */
	private List<Variable> variables;
	private List<VariableValidate> validates;

	public List<Variable> getVariables() {
		return variables;
	}

	public void setVariables(List<Variable> variables) {
		this.variables = variables;
	}

	public List<VariableValidate> getValidates() {
		return validates;
	}

	public void setValidates(List<VariableValidate> validates) {
		this.validates = validates;
	}

	public String getIfrule() {
		return ifrule;
	}

	public void setIfrule(String ifrule) {
		this.ifrule = ifrule;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDaoname() {
		return daoname;
	}

	public void setDaoname(String daoname) {
		this.daoname = daoname;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

}
