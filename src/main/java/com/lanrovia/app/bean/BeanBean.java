/*
 * Marks a model bean of the BEAN model type, adding nothing to Bean's fields.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.BEAN)
public class BeanBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

}
