/*
 * Renders an HTML shell for one named page definition. The HtmlPageBean is looked up in the
 * request's application context by the name given at construction. The response loads the app's
 * script files and embeds an inline script holding the page definition, the request parameters and
 * the path variables, which hands them to app.page.build once app.ready fires. Pages that cannot
 * be found fall back to DefaultServletHandler.
 */
package com.lanrovia.app.web.servlet;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.servlet.DefaultServletHandler;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.RequestUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

public class PageServlet extends HttpServlet {
	Logger log = LogUtil.get();
	private static final long serialVersionUID = 1L;
	/**
	 * Key of the HtmlPageBean in the application context.
	 */
	private final String name;

	public PageServlet(String name) {
		this.name = name;
	}

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		service((HttpServletRequest) req, (HttpServletResponse) res);
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		Application application = ApplicationFactory.get(request);
		HtmlPageBean page = application == null ? null : application.getContext().get(HtmlPageBean.class, name);

		// An unknown page name, or no application for the request, falls back to default handling.
		if (page == null) {
			log.info("page is null.");
			DefaultServletHandler.execute(this, request, response);
			return;
		}

		StringBuffer script = new StringBuffer();

		// The script is wrapped in an immediately invoked function so its variables stay out of
		// the global scope.
		script.append("(function(){").append("\n");
		// All request parameters, converted to a JSON object, become request_param in the page.
		JSONObject requestParam = (JSONObject) JSONObject.toJSON(RequestUtil.getRequestMap(request));

		JSONObject pathVariable = new JSONObject();

		// Path variables come from the URL_DATA request attribute; without it an empty
		// object is embedded.
		if (request.getAttribute("URL_DATA") != null) {
			// A value that does not convert to a JSON object throws ClassCastException at this
			// cast.
			pathVariable = (JSONObject) JSONObject.toJSON(request.getAttribute("URL_DATA"));
		}

		// escape "</" so request values cannot close the surrounding script tag
		script.append("	var request_param = " + requestParam.toJSONString().replace("</", "<\\/") + ";").append("\n");
		script.append("	var path_variable = " + pathVariable.toJSONString().replace("</", "<\\/") + ";").append("\n");

		script.append("	var page = " + JSONObject.toJSONString(page) + ";").append("\n");

		script.append("	app.ready(function(){").append("\n");
		script.append("		app.page.build({").append("\n");
		// 'main' names the container div written in the body below.
		script.append("			main: \"main\",").append("\n");
		script.append("			page: page,").append("\n");
		script.append("			request_param: request_param,").append("\n");
		script.append("			path_variable: path_variable").append("\n");
		script.append("		});").append("\n");
		script.append("	});").append("\n");
		script.append("})();").append("\n");

		// The context path is joined directly to the relative script paths, so '/ctx/' produces
		// '/ctx/app/root.js'.
		String contextPath = RequestUtil.getContextPath(request);

		StringBuffer html = new StringBuffer();
		html.append("<!DOCTYPE html>").append("\n");
		html.append("<html>").append("\n");
		html.append("<head>").append("\n");
		html.append("<meta charset=\"utf-8\">").append("\n");
		html.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">").append("\n");
		html.append("<title>IDE</title>").append("\n");
		// The inline script after these includes calls app.ready, so the includes must come before
		// it.
		html.append("<script type=\"text/javascript\" src=\"").append(contextPath).append("app/root.js\"></script>")
				.append("\n");

		html.append("<script type=\"text/javascript\" src=\"").append(contextPath)
				.append("resources/coos/coos.js\"></script>").append("\n");
		html.append("<script type=\"text/javascript\" src=\"").append(contextPath)
				.append("resources/app/app.js\"></script>").append("\n");
		html.append("<script type=\"text/javascript\" src=\"").append(contextPath)
				.append("app/resources.js\"></script>").append("\n");

		html.append("<script>").append("\n");
		html.append(script).append("\n");
		html.append("</script>").append("\n");

		html.append("</head>").append("\n");
		html.append("<body>").append("\n");
		html.append("<div id=\"main\"></div>").append("\n");
		html.append("</body>").append("\n");
		html.append("</html>").append("\n");
		response.setHeader("Content-type", "text/html;charset=UTF-8");

		PrintWriter printWriter = null;
		// Encoding is set before getWriter because a writer already obtained keeps its charset.
		response.setCharacterEncoding("UTF-8");
		// Write failures are printed rather than thrown; the writer is closed in any case, which
		// ends the response.
		try {
			printWriter = response.getWriter();
			printWriter.print(html.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (printWriter != null) {
				printWriter.close();
			}
		}
	}

}
