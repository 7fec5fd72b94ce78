/*
 * Runs the whole Vue generation pass: it calls removeOldFile for .js in the server and tool
 * folders and .vue in the view folder, then generates the tool files, the server files, the frame
 * and one view per page in turn, each generator sharing the same source folder, app and context.
 */
package com.lanrovia.app.generater.vue;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.generater.Generater;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;
import java.util.List;

public class VueAppGenerater extends Generater {

	protected final VueGeneraterParam param;

	public VueAppGenerater(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
		this.param = new VueGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void generate() throws Exception {
		// Clearing comes before any generation, so the files written in this run are not passed to
		// removeOldFile.
		removeOldFile(param.getServerFolder(), ".js");
		removeOldFile(param.getToolFolder(), ".js");
		removeOldFile(param.getViewFolder(), ".vue");

		List<HtmlPageBean> pages = context.get(HtmlPageBean.class);

		Generater generater = new ToolJSGenerater(sourceFolder, app, context);
		generater.generate();

		generater = new ServerJSGenerater(context.getHtmlServer(), sourceFolder, app, context);
		generater.generate();

		HtmlFrameBean frame = context.getFrame();
		// Without a configured frame an empty HtmlFrameBean is passed, so Frame.vue is still
		// generated.
		if (frame == null) {
			frame = new HtmlFrameBean();
		}

		generater = new FrameVueGenerater(frame, sourceFolder, app, context);
		generater.generate();

		for (HtmlPageBean page : pages) {
			generater = new ViewGenerater(page, sourceFolder, app, context);
			generater.generate();
		}

	}

}
