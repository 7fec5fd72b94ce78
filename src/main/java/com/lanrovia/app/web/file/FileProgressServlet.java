/*
 * Reports the upload progress that FileUploadServlet's listener keeps in the session under
 * PROGRESS_KEY, wrapped in a success Status as JSON.
 */
package com.lanrovia.app.web.file;

import com.alibaba.fastjson.JSONObject;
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
 * Answers with the session's latest upload progress, {bytesRead, contentLength, item}; an empty
 * object before any upload.
 */
@WebServlet(urlPatterns = "/app/file/progress")
public class FileProgressServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		// getSession() creates a session when there is none, so a first call here starts one and
		// finds no progress.
		Object progress = request.getSession().getAttribute(FileUploadServlet.PROGRESS_KEY);
		Status status = Status.SUCCESS();
		// The upload servlet does not remove the attribute, so after an upload ends this still
		// shows its last counts.
		status.setValue(progress != null ? progress : new JSONObject());
		ResponseUtil.outJSON(response, status);
	}
}
