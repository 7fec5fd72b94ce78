/*
 * Read-only contract a process step exposes: its type, validations, variables, result resolution
 * and the custom processors run before and after it.
 */
package com.lanrovia.app.process;

import com.lanrovia.app.bean.CustomProcessorBean;
import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableValidate;

import java.util.List;

public interface Process {

	public String getType();

	public List<VariableValidate> getValidates();

	public List<Variable> getVariables();

	public String getResultresolve();

	public List<CustomProcessorBean> getBeforeprocessors();

	public List<CustomProcessorBean> getAfterprocessors();
}
