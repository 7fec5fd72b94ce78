/*
 * Holds the MAINTAIN model type's list of MaintainUserBean users.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;
import java.util.List;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.MAINTAIN)
public class MaintainBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setUsers is called; the setter stores the list as given.
	 */
	private List<MaintainUserBean> users;

	public List<MaintainUserBean> getUsers() {
		return users;
	}

	public void setUsers(List<MaintainUserBean> users) {
		this.users = users;
	}

}
