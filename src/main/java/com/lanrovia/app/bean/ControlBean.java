/*
 * Holds one control under the CONTROL model type: a request mapping, a class name and the list of
 * ControlMethodBean entries that describe its methods.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.util.List;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.CONTROL)
public class ControlBean extends Bean {
	private static final long serialVersionUID = 1L;
	private String requestmapping;

	private String classname;
	/**
	 * Null until setMethods is called; the setter stores the list as given.
	 */
	private List<ControlMethodBean> methods;

	/**
	 * Overrides the inherited accessors so the class name is kept in this class's own field.
	 */
	@Override
	public String getClassname() {
		return classname;
	}

	@Override
	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getRequestmapping() {
		return requestmapping;
	}

	public void setRequestmapping(String requestmapping) {
		this.requestmapping = requestmapping;
	}

	public List<ControlMethodBean> getMethods() {
		return methods;
	}

	public void setMethods(List<ControlMethodBean> methods) {
		this.methods = methods;
	}

}
