/*
 * Serves one fixed byte array, supplied at construction, as the body of every request regardless
 * of method or path. No content type is set here, and the output stream is closed after the single
 * write.
 */
package com.lanrovia.app.web.servlet;

import com.lanrovia.util.LogUtil;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

public class PluginResourceServlet extends HttpServlet {
	Logger log = LogUtil.get();
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all requests and written as-is each time.
	 */
	private final byte[] bytes;

	public PluginResourceServlet(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		service((HttpServletRequest) req, (HttpServletResponse) res);
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		OutputStream writer = response.getOutputStream();
		writer.write(bytes);
		writer.close();
		response.flushBuffer();
	}

}
