package com.lanrovia.app.generater.java;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.Bean;
import com.lanrovia.app.generater.FileGenerater;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;
import java.util.List;

/**
 * Merges a list of beans of one type into one java class, written as java folder/package/Class.java.
 */
public abstract class JavaBaseMergeGenerater extends FileGenerater {

	protected final String type;

	protected JavaGeneraterParam param;

	public JavaBaseMergeGenerater(String type, List<? extends Bean> beans, File sourceFolder, AppBean app,
			AppContext context) {
		super(sourceFolder, app, context);
		this.type = type;
		this.param = new JavaGeneraterParam(sourceFolder, app, context);
	}

	public abstract String getPackage();

	public abstract void buildData();

	/**
	 * The type with its first letter upper-cased: "page" gives "Page".
	 */
	public String getClassName() {
		return type.substring(0, 1).toUpperCase() + type.substring(1);
	}

	@Override
	public void init() {
		data.put("$package", getPackage());
		data.put("$classname", getClassName());
		buildData();
	}

	@Override
	public File getFile() {
		File folder = new File(param.getJavaFolder(), getPackage().replace('.', '/'));
		return new File(folder, getClassName() + ".java");
	}

}
