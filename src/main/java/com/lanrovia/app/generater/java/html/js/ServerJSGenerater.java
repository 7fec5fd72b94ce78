/*
 * Turns the server's method list into lines of browser script that hang request functions off a
 * global AppServer object, then passes them to the server template for /resources/js/server.js. A
 * dotted method name becomes nested properties. Each missing parent is declared as an empty object
 * before its child. Across all methods, each namespace is emitted only once, in first-seen order.
 */
package com.lanrovia.app.generater.java.html.js;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlServerBean;
import com.lanrovia.app.bean.html.HtmlServerMethodBean;
import com.lanrovia.app.generater.CodeGenerater;
import com.lanrovia.app.generater.java.JavaGeneraterParam;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServerJSGenerater extends CodeGenerater {

	protected final HtmlServerBean server;

	protected final JavaGeneraterParam param;

	public ServerJSGenerater(HtmlServerBean server, File sourceFolder, AppBean app, AppContext context) {
		super(server, sourceFolder, app, context);

		this.param = new JavaGeneraterParam(sourceFolder, app, context);
		this.server = server;
	}

	@Override
	public void initData() {

		JSONArray $methodlist = new JSONArray();

		List<String> namespaces = new ArrayList<String>();
		if (server != null && server.getMethods() != null) {
			// Methods with an empty name produce nothing.
			for (HtmlServerMethodBean method : server.getMethods()) {
				if (StringUtil.isEmpty(method.getName())) {
					continue;
				}
				// Splits "user.list" into ["user", "list"]. Segment i produces namespace "user"
				// for i=0 and "user.list" for i=1.
				String[] names = method.getName().split("\\.");
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					// Joins names[0..i-1] with dots and then appends the current segment. This
					// gives the full path up to and including segment i.
					String namespace = "";
					for (int n = 0; n < i; n++) {
						if (n > 0) {
							namespace += ".";
						}
						namespace += names[n];
					}
					if (StringUtil.isEmpty(namespace)) {
						namespace += (name);
					} else {
						namespace += ("." + name);
					}
					// The namespaces list is shared across all methods, so "user" from "user.list"
					// and "user.save" is declared once. A path already emitted, either as an
					// object or as a function, is not emitted again.
					if (namespaces.indexOf(namespace) < 0) {
						namespaces.add(namespace);

						StringBuffer code = new StringBuffer();
						code.append("\t").append("AppServer." + namespace);

						if (i == names.length - 1) {
							// Any non-empty HTTP method other than POST, in any case, builds a GET
							// wrapper that passes params as config.params. An empty method or POST
							// builds a post wrapper that sends data as the body.
							if (!StringUtil.isEmpty(method.getMethod())
									&& !method.getMethod().equalsIgnoreCase("POST")) {
								code.append(" = function(params, config){ ").append("\n");

								code.append("\t\t").append("config = config || {};").append("\n");
								code.append("\t\t").append("config.params = params;").append("\n");
								code.append("\t\t").append("return axiosInstance.get('" + method.getUrl() + "', config);")
										.append("\n");
							} else {
								code.append(" = function(data, config){ ").append("\n");
								code.append("\t\t").append("return axiosInstance.post('" + method.getUrl() + "', data, config);")
										.append("\n");
							}
							code.append("\t").append("} ");
						} else {
							// Non-leaf segments are declared as empty objects. Because i runs
							// upward, a parent always appears before its children.
							code.append(" = new Object();");
						}

						JSONObject one = new JSONObject();
						one.put("code", code);
						$methodlist.add(one);
					}
				}
			}
		}

		this.data.put("$methodlist", $methodlist);
	}

	@Override
	public File getFile() {
		File staticFolder = param.getStaticFolder();
		return new File(staticFolder, "/resources/js/server.js");
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/java/html/js/server";
	}
}
