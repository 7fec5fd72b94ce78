/*
 * Builds template data for one page's HTML file and decides where that file goes under the static
 * folder. initData renders the page's script and markup through PageCode and adds a timestamp and
 * the ignoreframe flag. getPagePath also supplies the controller's $path, so the file and its
 * handler agree.
 */
package com.lanrovia.app.generater.java.html.page;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.generater.CodeGenerater;
import com.lanrovia.app.generater.java.JavaGeneraterParam;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;

public class PageGenerater extends CodeGenerater {

	protected final HtmlPageBean page;

	protected final JavaGeneraterParam param;

	public PageGenerater(HtmlPageBean page, File sourceFolder, AppBean app, AppContext context) {
		super(page, sourceFolder, app, context);
		this.page = page;

		param = new JavaGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void initData() {
		this.data.put("$timestamp", System.currentTimeMillis());

		PageCode pageCode = new PageCode(page);

		StringBuffer $page_main = pageCode.getPageMain(1, false);
		this.data.put("$page_main", $page_main);

		// The markup starts at three tabs to line up inside the page template.
		StringBuffer $page_main_template = pageCode.getPageTemplate(3);
		this.data.put("$page_main_template", $page_main_template);

		// A null flag counts as false.
		this.data.put("$ignoreframe", ObjectUtil.isTrue(page.getIgnoreframe()));
	}

	public String getPagePath() {
		String codepackage = param.getFolderPackage(this.getBeanPath());

		String folder = "";
		if (!StringUtil.isEmpty(codepackage)) {
			// A folder package such as "a.b" becomes "a/b". Edge slashes are trimmed below so the
			// path has no empty segment.
			folder = codepackage.replaceAll("\\.", "/");
		}

		if (folder.startsWith("/")) {
			folder = folder.substring(1);
		}
		if (folder.endsWith("/")) {
			folder = folder.substring(0, folder.length() - 1);
		}

		String name = bean.getName();
		// Only the last segment of a name is kept. For example, "user/list" with package "a.b"
		// gives "/html/a/b/list.html", and with no package it gives "/html/list.html".
		if (name.lastIndexOf("/") > 0) {
			name = name.substring(bean.getName().lastIndexOf("/") + 1);
		}

		if (name.startsWith("/")) {
			name = name.substring(1);
		}

		if (StringUtil.isEmpty(folder)) {
			return "/html/" + name + ".html";
		} else {
			return "/html/" + folder + "/" + name + ".html";
		}
	}

	@Override
	public File getFile() {
		File staticFolder = param.getStaticFolder();
		String path = getPagePath();
		return new File(staticFolder, path);
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/java/html/page";
	}

}
