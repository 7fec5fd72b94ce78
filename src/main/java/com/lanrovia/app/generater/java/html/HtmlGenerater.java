/*
 * Drives HTML output. When the context holds at least one page, it first runs the shared
 * generators once: page controller, tool, server, frame JS, frame CSS and plugin scripts. It then
 * runs one page generator per page. With no pages, nothing is written.
 */
package com.lanrovia.app.generater.java.html;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.generater.Generater;
import com.lanrovia.app.generater.java.html.css.FrameCSSGenerater;
import com.lanrovia.app.generater.java.html.js.FrameJSGenerater;
import com.lanrovia.app.generater.java.html.js.PluginJSGenerater;
import com.lanrovia.app.generater.java.html.js.ServerJSGenerater;
import com.lanrovia.app.generater.java.html.js.ToolJSGenerater;
import com.lanrovia.app.generater.java.html.page.PageControllerGenerater;
import com.lanrovia.app.generater.java.html.page.PageGenerater;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;
import java.util.List;

public class HtmlGenerater extends Generater {

	public HtmlGenerater(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
	}

	@Override
	public void generate() throws Exception {
		// size() is called directly, so the context must return a list here, not null.
		List<HtmlPageBean> pages = context.get(HtmlPageBean.class);
		if (pages.size() > 0) {
			Generater generater = new PageControllerGenerater(pages, sourceFolder, app, context);
			generater.generate();

			generater = new ToolJSGenerater(sourceFolder, app, context);
			generater.generate();

			generater = new ServerJSGenerater(context.getHtmlServer(), sourceFolder, app, context);
			generater.generate();

			HtmlFrameBean frame = context.getFrame();
			// Without a configured frame, a blank HtmlFrameBean is used, and the same instance
			// goes to both the JS and CSS frame generators.
			if (frame == null) {
				frame = new HtmlFrameBean();
			}

			generater = new FrameJSGenerater(frame, sourceFolder, app, context);
			generater.generate();

			generater = new FrameCSSGenerater(frame, sourceFolder, app, context);
			generater.generate();

			generater = new PluginJSGenerater(sourceFolder, app, context);
			generater.generate();
		}
		// Per-page output comes after the shared scripts, and this loop is empty when there are no
		// pages.
		for (HtmlPageBean page : pages) {
			Generater generater = new PageGenerater(page, sourceFolder, app, context);
			generater.generate();
		}
	}
}
