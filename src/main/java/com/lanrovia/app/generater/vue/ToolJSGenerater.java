/*
 * Generates the Vue project's tool.js from the tool template and, once, an index.js that
 * re-exports it; init is empty, so no template data is added here.
 */
package com.lanrovia.app.generater.vue;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.generater.FileGenerater;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.FileUtil;

import java.io.File;

public class ToolJSGenerater extends FileGenerater {

	protected final VueGeneraterParam param;

	public ToolJSGenerater(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
		this.param = new VueGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void generate() throws Exception {
		super.generate();

		File toolIndex = new File(param.getToolFolder(), "index.js");
		// index.js is written only if missing, so an edited one survives later runs; its bytes use
		// the platform default charset.
		if (!toolIndex.exists()) {
			StringBuffer content = new StringBuffer();

			content.append("import tool from './tool';").append("\n");
			content.append("export default tool;").append("\n");

			FileUtil.write(content.toString().getBytes(), toolIndex);
		}

	}

	@Override
	public void init() {
	}

	@Override
	public File getFile() {
		File toolFolder = param.getToolFolder();
		return new File(toolFolder, "tool.js");
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/vue/tool";
	}

}
