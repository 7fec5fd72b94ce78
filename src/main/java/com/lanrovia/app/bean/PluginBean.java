/*
 * Adds no fields: the BeanModelType.PLUGIN annotation and the Bean superclass alone make up this
 * serializable model.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.PLUGIN)
public class PluginBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

}
