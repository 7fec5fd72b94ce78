package com.lanrovia.app.process;

import com.lanrovia.app.bean.CustomProcessorBean;
import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableBean;
import com.lanrovia.app.variable.VariableValidate;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a service. It is concrete so a list of steps can be built from JSON; the subclass is
 * chosen by type. tos names the steps that run after this one.
 */
public class ServiceProcess implements Process {

	private String name;
	private String type;
	private List<String> tos;

	private String resultresolve;
	private List<VariableBean> variables;
	private List<VariableValidate> validates;

	private List<CustomProcessorBean> beforeprocessors;
	private List<CustomProcessorBean> afterprocessors;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getTos() {
		return tos;
	}

	public void setTos(List<String> tos) {
		this.tos = tos;
	}

	@Override
	public List<VariableValidate> getValidates() {
		return validates;
	}

	public void setValidates(List<VariableValidate> validates) {
		this.validates = validates;
	}

	/**
	 * As in DaoProcess: a new list on every call, never null.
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
