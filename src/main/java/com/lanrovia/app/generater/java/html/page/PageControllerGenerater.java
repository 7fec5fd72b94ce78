/*
 * Builds template data for one merged controller class that serves every given page. For each page
 * it records a request mapping, a handler method name and the HTML path under which PageGenerater
 * writes that page.
 */
package com.lanrovia.app.generater.java.html.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.generater.java.JavaBaseMergeGenerater;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.util.List;

public class PageControllerGenerater extends JavaBaseMergeGenerater {

	protected final List<HtmlPageBean> pages;

	public PageControllerGenerater(List<HtmlPageBean> pages, File sourceFolder, AppBean app, AppContext context) {
		super("page", pages, sourceFolder, app, context);

		this.pages = pages;
	}

	@Override
	public String getPackage() {
		return param.getControllerPackage();
	}

	@Override
	public String getClassName() {
		return super.getClassName() + "Controller";
	}

	@Override
	public void buildData() {

		JSONArray $pages = new JSONArray();
		// The array is stored before it is filled, and later adds go into the same object.
		this.data.put("$pages", $pages);

		if (pages != null) {
			for (HtmlPageBean page : pages) {

				String $requestmapping = page.getRoute();

				// Without a route, the mapping is the page name with a leading slash. For example,
				// "user/list" becomes "/user/list", and "index" or "/index" becomes the root "/".
				if (StringUtil.isEmpty($requestmapping)) {
					$requestmapping = page.getName();
					if (!$requestmapping.startsWith("/")) {
						$requestmapping = "/" + $requestmapping;
					}
					if ($requestmapping.equals("/index")) {
						$requestmapping = "/";
					}
				}

				String $method = toHump(page.getName());

				JSONObject $page = (JSONObject) JSON.toJSON(page);
				$pages.add($page);

				$page.put("$requestmapping", $requestmapping);

				// A PageGenerater is built here only to compute the path. This keeps $path equal
				// to the file location PageGenerater.getFile uses.
				PageGenerater generater = new PageGenerater(page, sourceFolder, app, context);

				$page.put("$path", generater.getPagePath());
				$page.put("$method", $method);
			}
		}
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/java/controller/page";
	}

}
