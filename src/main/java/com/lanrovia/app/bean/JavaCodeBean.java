/*
 * Holds directory and package settings under the JAVA model type: Java, resources and static
 * directories, a base package, a set of named sub-packages, and flags for merging directories and
 * using MyBatis. It has only plain getters and setters.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.JAVA)
public class JavaCodeBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The three directories are independent strings; nothing here joins them or checks that they
	 * exist.
	 */
	private String javadirectory;

	private String resourcesdirectory;

	private String staticdirectory;

	/**
	 * The sub-packages below are stored as separate full strings; no code here derives them from
	 * basepackage.
	 */
	private String basepackage;

	private String teamidepackage;

	private String beanpackage;

	private String jexlpackage;

	private String factorypackage;

	private String dictionarypackage;

	private String controllerpackage;

	private String daopackage;

	private String servicepackage;

	/**
	 * Both flags are Boolean, so each has three states: true, false, and null when unset.
	 */
	private Boolean mergedirectory;

	private Boolean usemybatis;

	/**
	 * Kept as a string, unlike the two Boolean flags above it.
	 */
	private String directorypackagelevel;

	public String getStaticdirectory() {
		return staticdirectory;
	}

	public void setStaticdirectory(String staticdirectory) {
		this.staticdirectory = staticdirectory;
	}

	public Boolean getUsemybatis() {
		return usemybatis;
	}

	public void setUsemybatis(Boolean usemybatis) {
		this.usemybatis = usemybatis;
	}

	public String getDirectorypackagelevel() {
		return directorypackagelevel;
	}

	public void setDirectorypackagelevel(String directorypackagelevel) {
		this.directorypackagelevel = directorypackagelevel;
	}

	public String getJavadirectory() {
		return javadirectory;
	}

	public void setJavadirectory(String javadirectory) {
		this.javadirectory = javadirectory;
	}

	public String getResourcesdirectory() {
		return resourcesdirectory;
	}

	public void setResourcesdirectory(String resourcesdirectory) {
		this.resourcesdirectory = resourcesdirectory;
	}

	public String getBasepackage() {
		return basepackage;
	}

	public void setBasepackage(String basepackage) {
		this.basepackage = basepackage;
	}

	public String getTeamidepackage() {
		return teamidepackage;
	}

	public void setTeamidepackage(String teamidepackage) {
		this.teamidepackage = teamidepackage;
	}

	public String getBeanpackage() {
		return beanpackage;
	}

	public void setBeanpackage(String beanpackage) {
		this.beanpackage = beanpackage;
	}

	public String getFactorypackage() {
		return factorypackage;
	}

	public void setFactorypackage(String factorypackage) {
		this.factorypackage = factorypackage;
	}

	public String getDictionarypackage() {
		return dictionarypackage;
	}

	public void setDictionarypackage(String dictionarypackage) {
		this.dictionarypackage = dictionarypackage;
	}

	public String getControllerpackage() {
		return controllerpackage;
	}

	public void setControllerpackage(String controllerpackage) {
		this.controllerpackage = controllerpackage;
	}

	public String getDaopackage() {
		return daopackage;
	}

	public void setDaopackage(String daopackage) {
		this.daopackage = daopackage;
	}

	public String getServicepackage() {
		return servicepackage;
	}

	public void setServicepackage(String servicepackage) {
		this.servicepackage = servicepackage;
	}

	public String getJexlpackage() {
		return jexlpackage;
	}

	public void setJexlpackage(String jexlpackage) {
		this.jexlpackage = jexlpackage;
	}

	public Boolean getMergedirectory() {
		return mergedirectory;
	}

	public void setMergedirectory(Boolean mergedirectory) {
		this.mergedirectory = mergedirectory;
	}

}
