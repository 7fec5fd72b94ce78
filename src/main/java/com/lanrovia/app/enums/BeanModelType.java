/*
 * Lists the kinds of bean model the application stores. Each kind has a code, a display label, a
 * storage path segment, its bean class and a flag for whether its beans live in a directory. A
 * kind can be looked up from a code string or from a class that carries the Bean annotation.
 * getPath turns an annotated class into a storage path, adding the bean name below the segment
 * only for directory kinds.
 */
package com.lanrovia.app.enums;

import com.lanrovia.app.annotation.Bean;
import com.lanrovia.app.bean.AppBean;
import com.lanrovia.app.bean.AttributeBean;
import com.lanrovia.app.bean.BeanBean;
import com.lanrovia.app.bean.CacheBean;
import com.lanrovia.app.bean.CodeBean;
import com.lanrovia.app.bean.ControlBean;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.DatabaseBean;
import com.lanrovia.app.bean.DictionaryBean;
import com.lanrovia.app.bean.GoCodeBean;
import com.lanrovia.app.bean.JavaCodeBean;
import com.lanrovia.app.bean.JdbcBean;
import com.lanrovia.app.bean.JexlBean;
import com.lanrovia.app.bean.MaintainBean;
import com.lanrovia.app.bean.PageComponentBean;
import com.lanrovia.app.bean.PluginBean;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.bean.html.HtmlServerBean;
import com.lanrovia.app.bean.html.HtmlThemeBean;
import com.lanrovia.app.bean.html.VueCodeBean;
import com.lanrovia.util.StringUtil;

public enum BeanModelType {

	JAVA("JAVA", "Java代码", "java", JavaCodeBean.class, false),
	GO("GO", "Go代码", "go", GoCodeBean.class, false),
	APP("APP", "应用", "app", AppBean.class, false),
	JDBC("JDBC", "JDBC", "jdbc", JdbcBean.class, false),
	MAINTAIN("MAINTAIN", "维护", "maintain", MaintainBean.class, false),
	ATTRIBUTE("ATTRIBUTE", "属性", "attribute", AttributeBean.class, false),
	BEAN("BEAN", "实体Bean", "bean", BeanBean.class, true),
	CACHE("CACHE", "缓存", "cache", CacheBean.class, true),
	CODE("CODE", "代码", "code", CodeBean.class, true),
	DICTIONARY("DICTIONARY", "字典", "dictionary", DictionaryBean.class, true),
	DATABASE("DATABASE", "数据库", "database", DatabaseBean.class, true),
	TABLE("TABLE", "表", "table", TableBean.class, true),
	DAO("DAO", "数据访问", "dao", DaoBean.class, true),
	SERVICE("SERVICE", "服务", "service", ServiceBean.class, true),
	CONTROL("CONTROL", "控制", "control", ControlBean.class, true),
	JEXL("JEXL", "Jexl", "jexl", JexlBean.class, true),

	VUE("VUE", "Vue代码", "html/vue", VueCodeBean.class, false),
	THEME("THEME", "主题", "html/theme", HtmlThemeBean.class, true),
	PAGE("PAGE", "页面", "html/page", HtmlPageBean.class, true),
	FRAME("FRAME", "页面框架", "html/frame", HtmlFrameBean.class, false),
	HTMLSERVER("HTMLSERVER", "页面服务", "html/server", HtmlServerBean.class, false),
	PAGECOMPONENT("PAGECOMPONENT", "组件", "html/component", PageComponentBean.class, true),

	RESOURCE("RESOURCE", "资源", "resource", ResourceBean.class, true),
	PLUGIN("PLUGIN", "插件", "plugin", PluginBean.class, true),
	;
	private final String value;
	private final String text;
	private final String name;
	/**
	 * When true, getPath appends a slash and the bean name to the path segment; when false, the
	 * segment alone is the path.
	 */
	private final boolean isDirectory;
	private final Class<?> beanClass;

	/**
	 * Compares both the code and the constant name, ignoring case, and returns the first match;
	 * empty input or no match gives null.
	 */
	public static BeanModelType get(String value) {
		if (StringUtil.isEmpty(value)) {
			return null;
		}
		BeanModelType type = null;
		for (BeanModelType one : BeanModelType.values()) {
			if (one.getValue().equalsIgnoreCase(value) || one.name().equalsIgnoreCase(value)) {
				type = one;
				break;
			}
		}
		return type;
	}

	/**
	 * Reads the model type declared in the class's Bean annotation rather than comparing against
	 * beanClass, so a class without the annotation gives null even if it is listed here.
	 */
	public static BeanModelType get(Class<?> clazz) {

		if (clazz != null && clazz.isAnnotationPresent(Bean.class)) {
			return clazz.getAnnotation(Bean.class).modelType();
		}
		return null;
	}

	/**
	 * For example, a class annotated with DAO and the name "user" gives "dao/user", and with an
	 * empty name it gives "dao/". A class annotated with JAVA gives "java" whatever the name, and
	 * an unannotated class gives null.
	 */
	public static String getPath(Class<?> clazz, String name) {
		BeanModelType type = get(clazz);
		if (type == null) {
			return null;
		}
		String path = type.getName();
		if (type.isDirectory) {
			path = path + "/";
			if (!StringUtil.isEmpty(name)) {
				path = path + name;
			}
		}
		return path;
	}

	public Class<?> getBeanClass() {
		return beanClass;
	}

	/**
	 * The arguments follow the order of the constant declarations, with beanClass before
	 * isDirectory.
	 */
	private BeanModelType(String value, String text, String name, Class<?> beanClass, boolean isDirectory) {
		this.value = value;
		this.text = text;
		this.name = name;
		this.beanClass = beanClass;
		this.isDirectory = isDirectory;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	public String getName() {
		return name;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

}
