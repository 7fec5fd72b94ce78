/*
 * Takes the part of the servlet path after the "/app/file/path/" prefix as a storage key and lets
 * FileAccessImpl write that file to the response.
 */
package com.lanrovia.app.web.file;

import com.lanrovia.app.web.file.ifaces.IFileAccess;
import com.lanrovia.app.web.file.ifaces.impl.FileAccessImpl;
import com.lanrovia.util.RequestUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves a stored file by its key, given after the prefix: "/app/file/path/123.png".
 */
@WebServlet(urlPatterns = "/app/file/path/*")
public class FilePathServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * FileUploadImpl builds upload urls from this prefix, so a change here also changes the url
	 * recorded for new uploads.
	 */
	public final static String PATH = "/app/file/path/";

	private final IFileAccess fileAccess = new FileAccessImpl();

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		String servletpath = RequestUtil.getServletpath(request);
		// The prefix is 15 characters; a bare "/app/file/path/" is not longer, so no key is taken
		// and fileAccess is not called.
		if (servletpath.length() > PATH.length()) {
			fileAccess.access(request, response, servletpath.substring(PATH.length()));
		}
	}
}
