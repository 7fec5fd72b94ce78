/*
 * Loads an app for the given path and options from the source folder, then hands it to the Java or
 * Vue generator that the type name selects, ignoring case. The chosen generator gets the source
 * folder, the app, and the content loaded from the app's local path. A null app, an empty type, or
 * an unknown type raises an exception.
 */
package com.lanrovia.app.generater;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.generater.java.JavaAppGenerater;
import com.lanrovia.app.generater.vue.VueAppGenerater;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.app.plugin.ProjectAppLoader;
import com.lanrovia.app.source.FileSource;
import com.lanrovia.app.source.Source;
import com.lanrovia.util.StringUtil;

import java.io.File;

public class GenerateSourceCode {
	protected final File sourceFolder;

	public GenerateSourceCode(File sourceFolder) {
		this.sourceFolder = sourceFolder;
	}

	public void generate(String type, String path, JSONObject option) throws Exception {

		// The app is loaded before the type is checked, so an empty type still costs a load.
		AppBean app = new ProjectAppLoader(sourceFolder).loadApp(path, option);
		if (app == null) {
			throw new Exception("path[" + path + "] app is null.");
		}
		if (StringUtil.isEmpty(type)) {
			throw new Exception("generate type is null.");
		}

		// Each branch calls load() itself, so an unknown type never reads the app's files.
		Source source = new FileSource(app.getLocalpath());
		if (type.equalsIgnoreCase("java")) {
			JavaAppGenerater generater = new JavaAppGenerater(sourceFolder, app, source.load());
			generater.generate();
		} else if (type.equalsIgnoreCase("vue")) {
			VueAppGenerater generater = new VueAppGenerater(sourceFolder, app, source.load());
			generater.generate();
		} else {
			throw new Exception("no generater for type [" + type + "] to generate code.");
		}
	}

}
