/*
 * Points the file-copy base generator at /resources/js/tool.js under the static folder, using the
 * tool template. It needs no extra setup, so init is empty.
 */
package com.lanrovia.app.generater.java.html.js;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.generater.FileGenerater;
import com.lanrovia.app.generater.java.JavaGeneraterParam;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;

public class ToolJSGenerater extends FileGenerater {

	protected final JavaGeneraterParam param;

	public ToolJSGenerater(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
		param = new JavaGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void init() {
	}

	@Override
	public File getFile() {
		File staticFolder = param.getStaticFolder();
		return new File(staticFolder, "/resources/js/tool.js");
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/java/html/js/tool";
	}
}
