/*
 * Settable description of a process step, exposed through Process: its type, result resolution
 * string, variables, validations, and the custom processors run before and after it.
 */
package com.lanrovia.app.process;

import com.lanrovia.app.bean.CustomProcessorBean;
import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableBean;
import com.lanrovia.app.variable.VariableValidate;

import java.util.ArrayList;
import java.util.List;

public class DaoProcess implements Process {

	private String type;
	private String resultresolve;
	/**
	 * Kept as VariableBean so the setter takes the concrete type, while getVariables hands out the
	 * wider Variable view.
	 */
	private List<VariableBean> variables;
	private List<VariableValidate> validates;

	private List<CustomProcessorBean> beforeprocessors;
	private List<CustomProcessorBean> afterprocessors;

	@Override
	public List<VariableValidate> getValidates() {
		return validates;
	}

	public void setValidates(List<VariableValidate> validates) {
		this.validates = validates;
	}

	/**
	 * Builds a fresh list on each call and never returns null: an unset field yields an empty
	 * list, and adding to the result leaves the stored list unchanged.
	 */
	@Override
	public List<Variable> getVariables() {
		List<Variable> variables = new ArrayList<>();
		if (this.variables != null) {
			for (VariableBean variable : this.variables) {
				variables.add(variable);
			}
		}
		return variables;
	}

	public void setVariables(List<VariableBean> variables) {
		this.variables = variables;
	}

	@Override
	public String getResultresolve() {
		return resultresolve;
	}

	public void setResultresolve(String resultresolve) {
		this.resultresolve = resultresolve;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Unlike getVariables, the processor and validate getters return the stored lists as set,
	 * which may be null.
	 */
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
