/*
 * Serves a named text resource from the request's application context. The ResourceBean's content
 * string is encoded as UTF-8 and its type picks the content type. Unknown names, or no
 * application, fall back to DefaultServletHandler.
 */
package com.lanrovia.app.web.servlet;

import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.servlet.DefaultServletHandler;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

public class ResourceServlet extends HttpServlet {
	Logger log = LogUtil.get();
	private static final long serialVersionUID = 1L;
	/**
	 * Key of the ResourceBean in the application context.
	 */
	private final String name;

	public ResourceServlet(String name) {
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
		ResourceBean resource = application == null ? null : application.getContext().get(ResourceBean.class, name);

		// An unknown resource name, or no application for the request, falls back to default handling.
		if (resource == null) {
			log.info("resource is null.");
			DefaultServletHandler.execute(this, request, response);
			return;
		}

		byte[] bytes = null;
		String contentType = null;
		// Empty or null content leaves bytes null, so the response body is empty.
		if (!StringUtil.isEmpty(resource.getContent())) {
			bytes = resource.getContent().getBytes("UTF-8");
		}
		if (!StringUtil.isEmpty(resource.getType())) {
			// Matching is exact and case-sensitive: only JS, CSS and JSON get a content type;
			// FILE, IMAGE, lowercase values and anything else leave it null.
			switch (resource.getType()) {
			case "JS":
				contentType = "application/javascript;charset=UTF-8";
				break;
			case "CSS":
				contentType = "text/css;charset=UTF-8";
				break;
			case "JSON":
				contentType = "application/json;charset=UTF-8";
				break;
			case "FILE":
				break;
			case "IMAGE":
				break;
			default:
				break;
			}
		}

		response.setCharacterEncoding("UTF-8");
		// contentType may be null here when the type is empty or unmatched.
		response.setContentType(contentType);
		OutputStream writer = response.getOutputStream();
		if (bytes != null) {
			writer.write(bytes);
		}
		// The stream is closed even when nothing was written, ending the response.
		writer.close();
		response.flushBuffer();
	}

}
