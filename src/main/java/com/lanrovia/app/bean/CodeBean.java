/*
 * Registers the CODE model type on a Bean subclass that adds no fields, so all of its state comes
 * from Bean.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.CODE)
public class CodeBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

}
