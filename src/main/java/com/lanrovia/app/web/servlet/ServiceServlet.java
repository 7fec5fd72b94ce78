/*
 * Runs one named service and writes its result. The ServiceBean comes from the request's
 * application context; the application invokes it and formats the response. Any exception is
 * turned into a JSON body with errcode and errmsg.
 */
package com.lanrovia.app.web.servlet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.servlet.DefaultServletHandler;
import com.lanrovia.exception.BaseException;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

public class ServiceServlet extends HttpServlet {
	Logger log = LogUtil.get();
	private static final long serialVersionUID = 1L;
	private final String name;

	public ServiceServlet(String name) {
		this.name = name;
	}

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		service((HttpServletRequest) req, (HttpServletResponse) res);
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Request encoding is set before anything reads parameters, so they decode as UTF-8.
		request.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");
		Application application = ApplicationFactory.get(request);
		ServiceBean service = application == null ? null : application.getContext().get(ServiceBean.class, name);

		// An unknown service name, or no application for the request, falls back to default handling.
		if (service == null) {
			log.info("service [" + name + "] is null.");
			DefaultServletHandler.execute(this, request, response);
			return;
		}
		try {
			// Pretty output is requested by the mere presence of _pretty; any value, even an empty
			// one, turns it on.
			String _pretty = request.getParameter("_pretty");
			Object result = application.invokeService(service, request);
			application.responseResult(service, result, response, _pretty != null);
		} catch (Exception e) {

			JSONObject result = new JSONObject();
			String errcode = "-1";
			String errmsg = e.getMessage();
			// BaseException supplies its own code and message; other exceptions use -1 and their
			// own message, and have their stack trace printed.
			if (e instanceof BaseException) {
				BaseException errorException = ((BaseException) e);
				errcode = errorException.getErrcode();
				errmsg = errorException.getErrmsg();
			} else {
				e.printStackTrace();
				// A NullPointerException with no message gets a fixed text so errmsg is not empty.
				if (e instanceof NullPointerException && StringUtil.isEmpty(errmsg)) {
					errmsg = "null pointer exception.";
				}
			}

			result.put("errcode", errcode);
			result.put("errmsg", errmsg);

			// The error body is always JSON, e.g. errcode -1 with the exception message for a
			// plain failure.
			response.setContentType("application/json;charset=UTF-8");
			PrintWriter writer = response.getWriter();
			writer.print(JSON.toJSONString(result));
			writer.close();

			response.flushBuffer();
		}
	}

}
