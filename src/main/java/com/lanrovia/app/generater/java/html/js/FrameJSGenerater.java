/*
 * Fills the template data for the shared frame script and writes it to /resources/js/frame.js
 * under the static folder. initData stores a timestamp and the frame's rendered script, built by
 * FrameCode, in the inherited data map. The template path comes from getTemplate.
 */
package com.lanrovia.app.generater.java.html.js;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.generater.CodeGenerater;
import com.lanrovia.app.generater.java.JavaGeneraterParam;
import com.lanrovia.app.generater.java.html.page.FrameCode;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;

public class FrameJSGenerater extends CodeGenerater {

	protected final HtmlFrameBean frame;

	protected final JavaGeneraterParam param;

	public FrameJSGenerater(HtmlFrameBean frame, File sourceFolder, AppBean app, AppContext context) {
		super(frame, sourceFolder, app, context);
		this.frame = frame;

		param = new JavaGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void initData() {
		this.data.put("$timestamp", System.currentTimeMillis());
		FrameCode frameCode = new FrameCode(frame);
		// The script starts at one tab. isVue false makes FrameCode include the components entry
		// and the inline backtick template.
		StringBuffer $frame_main = frameCode.getFrameMain(1, false);
		this.data.put("$frame_main", $frame_main);
	}

	@Override
	public File getFile() {
		File staticFolder = param.getStaticFolder();
		return new File(staticFolder, "/resources/js/frame.js");
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/java/html/js/frame";
	}

}
