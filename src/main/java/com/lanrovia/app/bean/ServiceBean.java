/*
 * Holds one service definition as a serializable model tagged BeanModelType.SERVICE. It carries
 * the request mapping, request method and content types, a type string and a result-resolve
 * string, plus lists of ServiceProcess steps, variables, validations and custom processors that
 * are listed before and after. Every getter returns the stored field and every setter replaces it.
 * Nothing is copied, null-checked or defaulted, so lists passed in stay shared with the caller and
 * any unset field reads as null.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;
import com.lanrovia.app.process.ServiceProcess;
import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableValidate;

import java.io.Serializable;
import java.util.List;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.SERVICE)
public class ServiceBean extends Bean implements com.lanrovia.app.process.Process, Serializable {
	private static final long serialVersionUID = 1L;

	private String requestmapping;

	private String requestmethod;

	private String requestcontenttype;

	private String responsecontenttype;

	private String type;

	private String resultresolve;

	private List<ServiceProcess> processs;

	private List<Variable> variables;

	/**
	 * The before and after lists hold the same element type, CustomProcessorBean, so the field an
	 * entry sits in is the only thing that separates the two groups.
	 */
	private List<CustomProcessorBean> beforeprocessors;

	private List<CustomProcessorBean> afterprocessors;

	private List<VariableValidate> validates;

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

	public List<ServiceProcess> getProcesss() {
		return processs;
	}

	public void setProcesss(List<ServiceProcess> processs) {
		this.processs = processs;
	}

	public String getRequestmapping() {
		return requestmapping;
	}

	public void setRequestmapping(String requestmapping) {
		this.requestmapping = requestmapping;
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
