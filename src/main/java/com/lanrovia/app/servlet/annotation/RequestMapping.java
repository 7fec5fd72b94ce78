/*
 * Runtime-visible method annotation that holds one or more mapped path strings and an optional set
 * of Method values, empty by default.
 */
package com.lanrovia.app.servlet.annotation;

import com.lanrovia.http.Method;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface RequestMapping {

	String[] value();

	Method[] method() default {};

}
