/*
 * Registers the JDBC model type on a DatabaseBean subclass that adds no fields, so all its state
 * comes from DatabaseBean.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.JDBC)
public class JdbcBean extends DatabaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
