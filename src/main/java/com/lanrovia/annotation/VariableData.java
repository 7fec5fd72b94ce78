/*
 * Marks method parameters with an optional string that defaults to empty, kept at runtime for
 * reflection and listed in generated Javadoc.
 */
package com.lanrovia.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//标识
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface VariableData {

	String value() default "";
}
