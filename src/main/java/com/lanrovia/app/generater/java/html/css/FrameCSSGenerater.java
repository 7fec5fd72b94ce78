/*
 * Renders the frame stylesheet from the template "template/java/html/css/frame" into
 * resources/css/frame.css under the static folder. initData prepares nothing.
 */
package com.lanrovia.app.generater.java.html.css;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.generater.CodeGenerater;
import com.lanrovia.app.generater.java.JavaGeneraterParam;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;

public class FrameCSSGenerater extends CodeGenerater {

	protected final HtmlFrameBean frame;
	/**
	 * Built from the same folder, app and context, and used here only to find the static folder.
	 */
	protected final JavaGeneraterParam param;

	public FrameCSSGenerater(HtmlFrameBean frame, File sourceFolder, AppBean app, AppContext context) {
		super(frame, sourceFolder, app, context);
		this.frame = frame;
		this.param = new JavaGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void initData() {

	}

	@Override
	public File getFile() {
		File staticFolder = param.getStaticFolder();
		// File(File, String) resolves the child beneath staticFolder even though it starts with a
		// slash.
		return new File(staticFolder, "/resources/css/frame.css");
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/java/html/css/frame";
	}

}
