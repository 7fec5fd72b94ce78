/*
 * Holds one DAO under the DAO model type: request mapping, method and content types, a type, a
 * DaoProcess, a result-resolve string, variables, validations, and before and after processor
 * lists. It implements com.lanrovia.app.process.Process. The accessors marked @Override expose
 * type, variables, validations, result resolve and both processor lists through that interface or
 * Bean, so callers can read a DaoBean like any other process.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;
import com.lanrovia.app.process.DaoProcess;
import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableValidate;

import java.io.Serializable;
import java.util.List;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.DAO)
public class DaoBean extends Bean implements com.lanrovia.app.process.Process, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Same four request fields as ControlMethodBean, so a DAO carries its own mapping and content
	 * types.
	 */
	private String requestmapping;
	private String requestmethod;
	private String requestcontenttype;
	private String responsecontenttype;
	private String type;
	/**
	 * Held by reference; setProcess stores the object it is given.
	 */
	private DaoProcess process;
	private String resultresolve;

	private List<Variable> variables;

	/**
	 * Both lists are stored as given and stay null until set, so callers reading them through
	 * Process must allow for null.
	 */
	private List<CustomProcessorBean> beforeprocessors;
	private List<CustomProcessorBean> afterprocessors;

	private List<VariableValidate> validates;

	public String getRequestmapping() {
		return requestmapping;
	}

	public void setRequestmapping(String requestmapping) {
		this.requestmapping = requestmapping;
	}

	public String getRequestmethod() {
		return requestmethod;
	}

	public void setRequestmethod(String requestmethod) {
		this.requestmethod = requestmethod;
	}

	public String getRequestcontenttype() {
		return requestcontenttype;
	}

	public void setRequestcontenttype(String requestcontenttype) {
		this.requestcontenttype = requestcontenttype;
	}

	public String getResponsecontenttype() {
		return responsecontenttype;
	}

	public void setResponsecontenttype(String responsecontenttype) {
		this.responsecontenttype = responsecontenttype;
	}

	@Override
	public List<VariableValidate> getValidates() {
		return validates;
	}

	public void setValidates(List<VariableValidate> validates) {
		this.validates = validates;
	}

	@Override
	public List<Variable> getVariables() {
		return variables;
	}

	public void setVariables(List<Variable> variables) {
		this.variables = variables;
	}

	@Override
	public String getResultresolve() {
		return resultresolve;
	}

	public void setResultresolve(String resultresolve) {
		this.resultresolve = resultresolve;
	}

	public DaoProcess getProcess() {
		return process;
	}

	public void setProcess(DaoProcess process) {
		this.process = process;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public List<CustomProcessorBean> getBeforeprocessors() {
		return beforeprocessors;
	}

	public void setBeforeprocessors(List<CustomProcessorBean> beforeprocessors) {
		this.beforeprocessors = beforeprocessors;
	}

	@Override
	public List<CustomProcessorBean> getAfterprocessors() {
		return afterprocessors;
	}

	public void setAfterprocessors(List<CustomProcessorBean> afterprocessors) {
		this.afterprocessors = afterprocessors;
	}

}
