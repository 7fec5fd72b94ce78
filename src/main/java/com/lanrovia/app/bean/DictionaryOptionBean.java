package com.lanrovia.app.bean;

import com.lanrovia.bean.OptionBean;

/**
 * type is "", TABLE, SERVICE or DAO. For TABLE, SERVICE and DAO, tablename holds the table,
 * service or dao name and the option keys name the source column of each.
 */
public class DictionaryOptionBean extends OptionBean {
	private static final long serialVersionUID = 1L;
	private String type;
	private String tablename;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

}
