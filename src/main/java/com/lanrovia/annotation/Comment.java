/*
 * Runtime-retained annotation with one required string, readable through reflection.
 */
package com.lanrovia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//标识
@Retention(RetentionPolicy.RUNTIME)//注解会在class字节码文件中存在，在运行时可以通过反射获取到  
public @interface Comment {

	String value();
}
