/*
 * Registers the PAGECOMPONENT model type on a Bean subclass with no fields of its own, so its
 * state comes from Bean.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.PAGECOMPONENT)
public class PageComponentBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

}
