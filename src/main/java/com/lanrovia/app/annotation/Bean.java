/*
 * Runtime-retained annotation whose one required value is a BeanModelType, readable through
 * reflection.
 */
package com.lanrovia.app.annotation;

import com.lanrovia.app.enums.BeanModelType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Bean {
	public BeanModelType modelType();
}
