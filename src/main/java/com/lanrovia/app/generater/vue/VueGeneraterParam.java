/*
 * Resolves the output folders for Vue generation from the context's vue settings, each falling
 * back to a default under src when the setting is missing or empty; every folder is relative to
 * sourceFolder. Its generate and initBaseData bodies are empty, so it serves as a path helper for
 * the other generators.
 */
package com.lanrovia.app.generater.vue;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.AppContext;
import com.lanrovia.app.generater.Generater;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.StringUtil;

import java.io.File;

public class VueGeneraterParam extends Generater {

	public VueGeneraterParam(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
	}

	public void initBaseData(JSONObject data) {

	}

	/**
	 * With vue unset or viewdirectory empty this yields sourceFolder/src/views; a set value such
	 * as web/pages gives sourceFolder/web/pages.
	 */
	public File getViewFolder() {
		String viewdirectory = null;
		if (context.getVue() != null) {
			viewdirectory = context.getVue().getViewdirectory();
		}
		if (StringUtil.isEmpty(viewdirectory)) {
			viewdirectory = "src/views";
		}
		return new File(sourceFolder, viewdirectory);
	}

	/**
	 * Same fallback rule with default src/server; server.js, http.js and index.js are written
	 * here.
	 */
	public File getServerFolder() {
		String serverdirectory = null;
		if (context.getVue() != null) {
			serverdirectory = context.getVue().getServerdirectory();
		}
		if (StringUtil.isEmpty(serverdirectory)) {
			serverdirectory = "src/server";
		}
		return new File(sourceFolder, serverdirectory);
	}

	/**
	 * Same fallback rule with default src/tool, the folder holding tool.js and its index.js.
	 */
	public File getToolFolder() {
		String tooldirectory = null;
		if (context.getVue() != null) {
			tooldirectory = context.getVue().getTooldirectory();
		}
		if (StringUtil.isEmpty(tooldirectory)) {
			tooldirectory = "src/tool";
		}
		return new File(sourceFolder, tooldirectory);
	}

	@Override
	public void generate() throws Exception {
	}

}
