/*
 * Registers the GO model type on a Bean subclass that adds no fields, so all its state comes from
 * Bean.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.GO)
public class GoCodeBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

}
