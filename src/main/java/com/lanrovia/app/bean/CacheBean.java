/*
 * Holds settings under the CACHE model type: an afterlogin flag, a service name, a selected cache
 * name, a value name and a last update time, with plain getters and setters.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.CACHE)
public class CacheBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A Boolean, so isAfterlogin can return null when unset.
	 */
	private Boolean afterlogin;
	private String servicename;
	private String selectedcachename;
	private String valuename;
	/**
	 * A primitive long, so it reads 0 until setLastupdatetime is called.
	 */
	private long lastupdatetime;

	public Boolean isAfterlogin() {
		return afterlogin;
	}

	public void setAfterlogin(Boolean afterlogin) {
		this.afterlogin = afterlogin;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public String getSelectedcachename() {
		return selectedcachename;
	}

	public void setSelectedcachename(String selectedcachename) {
		this.selectedcachename = selectedcachename;
	}

	public String getValuename() {
		return valuename;
	}

	public void setValuename(String valuename) {
		this.valuename = valuename;
	}

	public long getLastupdatetime() {
		return lastupdatetime;
	}

	public void setLastupdatetime(long lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}

}
