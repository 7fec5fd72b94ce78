package com.lanrovia.app.plugin;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.util.ModelFileUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;

/**
 * Finds an app model inside a project folder.
 */
public class ProjectAppLoader {

	private final File sourceFolder;

	public ProjectAppLoader(File sourceFolder) {
		this.sourceFolder = sourceFolder;
	}

	/**
	 * The app folder is sourceFolder/path, plus the option's modelpath when set. Returns null when
	 * that folder holds no app model ("app" or "app.<type>").
	 */
	public AppBean loadApp(String path, JSONObject option) {
		AppOption appOption = new AppOption();
		if (option != null) {
			appOption = option.toJavaObject(AppOption.class);
		}
		File folder = new File(sourceFolder, path);
		if (!StringUtil.isEmpty(appOption.getModelpath())) {
			folder = new File(folder, appOption.getModelpath());
		}
		boolean hasApp = new File(folder, "app").isFile();
		for (String type : ModelFileUtil.TYPES) {
			if (!hasApp) {
				hasApp = new File(folder, "app." + type).isFile();
			}
		}
		if (!hasApp) {
			return null;
		}
		AppBean app = new AppBean();
		app.setLocalpath(folder.getAbsolutePath());
		return app;
	}

}
