package com.lanrovia.app.process;

import java.util.List;

/**
 * One step of a service, with DaoProcess's settings. It is concrete so a list of steps can be
 * built from JSON; the subclass is chosen by type. tos names the steps that run after this one.
 */
public class ServiceProcess extends DaoProcess {

	private String name;
	private List<String> tos;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getTos() {
		return tos;
	}

	public void setTos(List<String> tos) {
		this.tos = tos;
	}

}
