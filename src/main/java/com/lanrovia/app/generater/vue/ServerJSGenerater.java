/*
 * Generates the Vue project's server API scripts: server.js from the server template, then http.js
 * and index.js beside it when they don't exist yet. initData turns each named server method into a
 * line of JavaScript that attaches a function to AppServer, declaring objects for dotted prefixes,
 * and hands the list to the template as $methodlist.
 */
package com.lanrovia.app.generater.vue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.html.HtmlServerBean;
import com.lanrovia.app.bean.html.HtmlServerMethodBean;
import com.lanrovia.app.generater.CodeGenerater;
import com.lanrovia.app.generater.template.TemplateResolver;
import com.lanrovia.app.generater.template.context.TemplateContext;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.IOUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ServerJSGenerater extends CodeGenerater {

	protected final HtmlServerBean server;
	protected final VueGeneraterParam param;

	public ServerJSGenerater(HtmlServerBean server, File sourceFolder, AppBean app, AppContext context) {
		super(server, sourceFolder, app, context);
		this.param = new VueGeneraterParam(sourceFolder, app, context);
		this.server = server;
	}

	@Override
	public void generate() throws Exception {
		super.generate();

		// http.js is rendered from the same data as server.js, but only once; an existing file is
		// left untouched. If the template can't be loaded or rendered, no file is written.
		File serverHttp = new File(param.getServerFolder(), "http.js");
		if (!serverHttp.exists()) {
			InputStream httpStream = load("template/vue/http");
			if (httpStream != null) {
				StringReader reader = new StringReader(IOUtil.readString(httpStream));
				TemplateResolver resolver = new TemplateResolver(reader);
				TemplateContext templateContext = resolver.resolve();
				StringWriter writer = new StringWriter();
				templateContext.write(writer, data);

				FileUtil.write(writer.getBuffer().toString().getBytes(StandardCharsets.UTF_8), serverHttp);
			}
		}

		// index.js is a fixed two-line re-export of server, written only when absent so an edited
		// one is kept; its bytes use the platform default charset, unlike the UTF-8 http.js.
		File serverIndex = new File(param.getServerFolder(), "index.js");
		if (!serverIndex.exists()) {
			StringBuffer content = new StringBuffer();

			content.append("import server from './server';").append("\n");
			content.append("export default server;").append("\n");

			FileUtil.write(content.toString().getBytes(), serverIndex);

		}

	}

	@Override
	public void initData() {

		// namespaces records every path already emitted across all methods, so a shared prefix
		// such as user in user.get and user.save yields a single user = new Object() line.
		JSONArray $methodlist = new JSONArray();
		List<String> namespaces = new ArrayList<>();
		if (this.server != null && this.server.getMethods() != null) {

			for (HtmlServerMethodBean method : this.server.getMethods()) {
				// Methods with no name produce no code at all.
				if (StringUtil.isEmpty(method.getName())) {
					continue;
				}
				// each dotted prefix of the name is declared once as an object, the last part as the function
				String[] names = method.getName().split("\\.");
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					// Example for a.b.c at i = 2: the inner loop builds a.b., the trailing dot is
					// cut to a.b, and adding the part gives a.b.c; at i = 0 the prefix is empty,
					// so the path is just a.
					String namespace = "";
					for (int n = 0; n < i; n++) {
						namespace += names[n] + ".";
					}
					if (namespace.endsWith(".")) {
						namespace = namespace.substring(0, namespace.length() - 1);
					}
					if (StringUtil.isEmpty(namespace)) {
						namespace += name;
					} else {
						namespace += "." + name;
					}
					// A path seen before is skipped entirely, so a later method whose full name
					// equals an earlier namespace or function emits nothing.
					if (namespaces.indexOf(namespace) < 0) {
						namespaces.add(namespace);
						StringBuffer code = new StringBuffer();
						code.append("\t").append("AppServer.").append(namespace);

						if (i == names.length - 1) {
							// An empty or POST verb gives a post function sending data as the
							// body; any other verb gives a get function that creates config if
							// missing and puts params on config.params.
							if (!StringUtil.isEmpty(method.getMethod()) && !method.getMethod().equalsIgnoreCase("POST")) {
								code.append(" = function(params, config){ ").append("\n");
								code.append("\t\t").append("config = config || {};").append("\n");
								code.append("\t\t").append("config.params = params;").append("\n");
								code.append("\t\t").append("return http.get('" + method.getUrl() + "', config);").append("\n");
							} else {
								code.append(" = function(data, config){ ").append("\n");
								code.append("\t\t").append("return http.post('" + method.getUrl() + "', data, config);").append("\n");
							}
							// Closes the function body opened by either branch above.
							code.append("\t").append("} ");
						} else {
							code.append(" = new Object();");
						}

						JSONObject one = new JSONObject();
						one.put("code", code);

						$methodlist.add(one);

					}
				}
			}
		}

		// The key is set even when server or its method list is null, leaving an empty array for
		// the template.
		data.put("$methodlist", $methodlist);
	}

	@Override
	public File getFile() {
		File serverFolder = param.getServerFolder();
		return new File(serverFolder, "server.js");
	}

	@Override
	public String getTemplate() throws Exception {
		return "template/vue/server";
	}

}
