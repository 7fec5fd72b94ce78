/*
 * Returns a named list of options as JSON. The name is the servlet path after /app/dictionary/,
 * and the options come from the application resolved for the request together with its client
 * session. Any failure is printed and an empty list is still returned.
 */
package com.lanrovia.app.web.servlet;

import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.bean.OptionBean;
import com.lanrovia.bean.Status;
import com.lanrovia.client.ClientSession;
import com.lanrovia.util.RequestUtil;
import com.lanrovia.util.ResponseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/app/dictionary/*")
public class DictionaryServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Prefix stripped from the servlet path; its trailing slash means /app/dictionary/gender
	 * yields the name gender.
	 */
	final static String PATH = "/app/dictionary/";

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		Status status = new Status();
		List<OptionBean> options = new ArrayList<>();
		try {
			Application application = ApplicationFactory.get(request);
			ClientSession session = application.getSession(request);
			String servletpath = RequestUtil.getServletpath(request);
			// A path no longer than the prefix, such as /app/dictionary/ itself, leaves options
			// empty.
			if (servletpath.length() > PATH.length()) {
				String name = servletpath.substring(PATH.length());
				if (application != null) {
					options = application.getOptions(name, session);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		status.setValue(options);
		ResponseUtil.outJSON(response, status);
	}
}
