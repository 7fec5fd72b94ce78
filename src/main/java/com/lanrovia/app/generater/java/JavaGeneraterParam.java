/*
 * Its generate does nothing. Each method reads the context's java settings on every call and
 * resolves folders against sourceFolder, so results follow any change to those settings.
 */
package com.lanrovia.app.generater.java;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.JavaCodeBean;
import com.lanrovia.app.generater.Generater;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.StringUtil;

import java.io.File;

/**
 * Resolves java output folders and packages under sourceFolder. Empty java settings fall back to
 * src/main/java, src/main/resources, resources/static and basepackage + ".controller".
 */
public class JavaGeneraterParam extends Generater {

	public JavaGeneraterParam(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
	}

	/**
	 * The folder is resolved relative to sourceFolder, so a javadirectory of gen/java gives
	 * sourceFolder/gen/java.
	 */
	public File getJavaFolder() {
		String javadirectory = null;
		if (context.getJava() != null) {
			javadirectory = context.getJava().getJavadirectory();
		}
		if (StringUtil.isEmpty(javadirectory)) {
			javadirectory = "src/main/java";
		}
		return new File(sourceFolder, javadirectory);
	}

	/**
	 * A set staticdirectory wins outright and sits directly under sourceFolder; otherwise static
	 * is appended to the resources folder, so an empty setting gives
	 * sourceFolder/src/main/resources/static.
	 */
	public File getStaticFolder() {
		JavaCodeBean java = context.getJava();
		if (java != null && StringUtil.isNotEmpty(java.getStaticdirectory())) {
			return new File(sourceFolder, java.getStaticdirectory());
		}
		String resourcesdirectory = null;
		if (java != null) {
			resourcesdirectory = java.getResourcesdirectory();
		}
		if (StringUtil.isEmpty(resourcesdirectory)) {
			resourcesdirectory = "src/main/resources";
		}
		return new File(new File(sourceFolder, resourcesdirectory), "static");
	}

	/**
	 * An empty basepackage gives "controller".
	 */
	public String getControllerPackage() {
		JavaCodeBean java = context.getJava();
		// An explicit controllerpackage is returned as is and basepackage is ignored; otherwise a
		// basepackage of com.demo gives com.demo.controller.
		if (java != null && StringUtil.isNotEmpty(java.getControllerpackage())) {
			return java.getControllerpackage();
		}
		if (java == null || StringUtil.isEmpty(java.getBasepackage())) {
			return "controller";
		}
		return java.getBasepackage() + ".controller";
	}

	/**
	 * "sys/user/" gives "sys.user"; empty segments are dropped.
	 */
	public String getFolderPackage(String beanPath) {
		// getFolderByPath trims the slashes first, so "/sys//user/" also gives "sys.user".
		return getFolderByPath(beanPath).replace('/', '.');
	}

	@Override
	public void generate() throws Exception {
	}

}
