package com.lanrovia.app.generater;

import com.alibaba.fastjson.JSON;
import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.Bean;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;

/**
 * A FileGenerater for one model bean, which reaches the template as $bean.
 */
public abstract class CodeGenerater extends FileGenerater {

	protected final Bean bean;

	public CodeGenerater(Bean bean, File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
		this.bean = bean;
	}

	@Override
	public void init() {
		data.put("$bean", JSON.toJSON(bean));
		initData();
	}

	public abstract void initData();

	/**
	 * The folder part of the bean name: "sys/user/list" gives "sys/user/", "list" gives "".
	 */
	public String getBeanPath() {
		String name = bean.getName();
		if (name == null || name.lastIndexOf("/") < 0) {
			return "";
		}
		return name.substring(0, name.lastIndexOf("/") + 1);
	}

}
