/*
 * A model bean of the DATABASE type that adds four connection settings (driver, url, user name and
 * password) to the name, comment and class name it inherits from Bean.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

/**
 * Copied through JSON into the db layer's Database, so the field names match its keys.
 */
@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.DATABASE)
public class DatabaseBean extends Bean implements Serializable {
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving an ID from the class shape,
	 * which would change whenever members change.
	 */
	private static final long serialVersionUID = 1L;
	private String driver;
	private String url;
	private String username;
	private String password;

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
