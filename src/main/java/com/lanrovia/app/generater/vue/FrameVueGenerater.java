/*
 * Produces Frame.vue in the view folder for an HTML frame. initData fills the data map with a
 * timestamp, the frame's template markup and its main script, and the overrides name the output
 * file and the template path.
 */
package com.lanrovia.app.generater.vue;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.generater.CodeGenerater;
import com.lanrovia.app.generater.java.html.page.FrameCode;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;

public class FrameVueGenerater extends CodeGenerater {

	protected final HtmlFrameBean frame;
	protected final VueGeneraterParam param;

	public FrameVueGenerater(HtmlFrameBean frame, File sourceFolder, AppBean app, AppContext context) {
		super(frame, sourceFolder, app, context);
		this.frame = frame;
		this.param = new VueGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void initData() {
		data.put("$timestamp", System.currentTimeMillis());
		FrameCode frameCode = new FrameCode(frame);

		String template = frameCode.getFrameTemplate(1).toString();
		// The page placeholder is swapped for a Vue router outlet, so routed views render inside
		// the frame; the match is exact text, so any other spelling of the tag is left as is.
		template = template.replace("<PageMain></PageMain>", "<router-view></router-view>");

		data.put("$frame_main_template", template);

		StringBuffer $frame_main = frameCode.getFrameMain(0, true);
		data.put("$frame_main", $frame_main);

	}

	@Override
	public File getFile() {
		File viewFolder = param.getViewFolder();
		return new File(viewFolder, "Frame.vue");
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/vue/frame";
	}

}
