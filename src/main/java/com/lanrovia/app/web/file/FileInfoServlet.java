/*
 * Looks up the description of a stored file by the key in parameter "path" through FileInfoImpl
 * and answers with it as JSON inside a success Status.
 */
package com.lanrovia.app.web.file;

import com.lanrovia.app.web.file.ifaces.IFileInfo;
import com.lanrovia.app.web.file.ifaces.impl.FileInfoImpl;
import com.lanrovia.bean.Status;
import com.lanrovia.util.ResponseUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers with the FileBean stored for the key in parameter "path"; the value is null when there
 * is none.
 */
@WebServlet(urlPatterns = "/app/file/info")
public class FileInfoServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private final IFileInfo fileInfo = new FileInfoImpl();

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		// The status is success whether or not a file is found, so a caller can tell a missing
		// file only by the value.
		Status status = Status.SUCCESS();
		// The parameter is passed on unchanged, even when it is absent.
		status.setValue(fileInfo.get(request, request.getParameter("path")));
		ResponseUtil.outJSON(response, status);
	}
}
