/*
 * Generates one .vue file per HTML page. initData puts the page's script, template markup, a
 * timestamp and the ignoreframe flag into the data map, and getFile places the output under the
 * view folder at a path built from the bean path and the page name.
 */
package com.lanrovia.app.generater.vue;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.generater.CodeGenerater;
import com.lanrovia.app.generater.java.html.page.PageCode;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;

public class ViewGenerater extends CodeGenerater {

	protected final HtmlPageBean page;
	protected final VueGeneraterParam param;

	public ViewGenerater(HtmlPageBean page, File sourceFolder, AppBean app, AppContext context) {
		super(page, sourceFolder, app, context);
		this.page = page;
		this.param = new VueGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void initData() {
		data.put("$timestamp", System.currentTimeMillis());
		PageCode pageCode = new PageCode(this.page);

		StringBuffer $page_main = pageCode.getPageMain(0, true);

		data.put("$page_main", $page_main);
		StringBuffer $page_main_template = pageCode.getPageTemplate(1);

		data.put("$page_main_template", $page_main_template);

		data.put("$ignoreframe", ObjectUtil.isTrue(this.page.getIgnoreframe()));

	}

	/**
	 * Builds the path relative to the view folder: the folder for the bean path with edge slashes
	 * stripped, then the last segment of the name with its first letter upper-cased. For folder
	 * /admin/ and name user/list this gives /admin/List.vue; with an empty folder it is /List.vue.
	 */
	public String getPagePath() {
		String folder = param.getFolderByPath(this.getBeanPath());

		if (folder.startsWith("/")) {
			folder = folder.substring(1);
		}
		if (folder.endsWith("/")) {
			folder = folder.substring(0, folder.length() - 1);
		}
		String name = bean.getName();
		// A slash at index 0 fails the greater-than-zero test and is removed by the next check
		// instead, so /list becomes list.
		if (name.lastIndexOf("/") > 0) {
			name = name.substring(bean.getName().lastIndexOf("/") + 1);
		}
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		name = name.substring(0, 1).toUpperCase() + name.substring(1);
		if (StringUtil.isEmpty(folder)) {
			return "/" + name + ".vue";
		} else {
			return "/" + folder + "/" + name + ".vue";
		}
	}

	@Override
	public File getFile() {
		File viewFolder = param.getViewFolder();
		String path = this.getPagePath();
		return new File(viewFolder, path);
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/vue/page";
	}

}
