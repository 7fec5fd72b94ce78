package com.lanrovia.app.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/**
 * Hands a request no mapped servlet accepts to the container's "default" servlet, which serves
 * static files from the webapp; without one the answer is 404. The context comes from the request,
 * because page, resource and service servlets are never initialised and have no config.
 */
public class DefaultServletHandler {

	public static void execute(HttpServlet servlet, ServletRequest request, ServletResponse response)
			throws ServletException, IOException {
		RequestDispatcher dispatcher = request.getServletContext().getNamedDispatcher("default");
		if (dispatcher != null) {
			dispatcher.forward(request, response);
		} else {
			((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}
}
