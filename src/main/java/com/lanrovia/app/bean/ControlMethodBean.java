/*
 * Describes one method of a control, as held in ControlBean's methods list: its name, comment,
 * request mapping, HTTP method and content types, input variables with validations, an ordered
 * list of process steps, and custom processors for before and after. It neither extends Bean nor
 * carries the @Bean annotation, so it has no model type of its own.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableValidate;

import java.io.Serializable;
import java.util.List;

public class ControlMethodBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	private String comment;
	/**
	 * Method-level mapping, separate from the class-level requestmapping in ControlBean.
	 */
	private String requestmapping;

	/**
	 * A Boolean, so an unset value is null rather than false.
	 */
	private Boolean userrequestbody;
	private String requestmethod;
	private String requestcontenttype;

	private String responsecontenttype;

	/**
	 * Variables and validates use the same types as in ControlMethodProcessBean, so they can be
	 * set once per method and again per step.
	 */
	private List<Variable> variables;

	private List<VariableValidate> validates;
	/**
	 * Each entry is one ControlMethodProcessBean step; the setter stores the list as given, so its
	 * order is the order the caller built.
	 */
	private List<ControlMethodProcessBean> processs;

	/**
	 * Same CustomProcessorBean type as DaoBean's before and after lists.
	 */
	private List<CustomProcessorBean> beforeprocessors;
	private List<CustomProcessorBean> afterprocessors;

	public List<CustomProcessorBean> getBeforeprocessors() {
		return beforeprocessors;
	}

	public void setBeforeprocessors(List<CustomProcessorBean> beforeprocessors) {
		this.beforeprocessors = beforeprocessors;
	}

	public List<CustomProcessorBean> getAfterprocessors() {
		return afterprocessors;
	}

	public void setAfterprocessors(List<CustomProcessorBean> afterprocessors) {
		this.afterprocessors = afterprocessors;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<ControlMethodProcessBean> getProcesss() {
		return processs;
	}

	public void setProcesss(List<ControlMethodProcessBean> processs) {
		this.processs = processs;
	}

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

	public Boolean getUserrequestbody() {
		return userrequestbody;
	}

	public void setUserrequestbody(Boolean userrequestbody) {
		this.userrequestbody = userrequestbody;
	}

}
