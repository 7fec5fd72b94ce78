/*
 * Sends the bytes stored under the key in parameter "path", fetched through FileDownloadImpl, as a
 * file download, or a 404 when none come back.
 */
package com.lanrovia.app.web.file;

import com.lanrovia.app.web.file.ifaces.IFileDownload;
import com.lanrovia.app.web.file.ifaces.impl.FileDownloadImpl;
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
 * Sends the stored file for the key in parameter "path" as an attachment named after the key's
 * last segment; 404 when there is none.
 */
@WebServlet(urlPatterns = "/app/file/download")
public class FileDownloadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * One instance per servlet object, used by every request that servlet serves.
	 */
	private final IFileDownload fileDownload = new FileDownloadImpl();

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		String path = request.getParameter("path");
		byte[] bytes = fileDownload.download(request, path);
		// Null covers empty keys, keys with a '..' segment and keys that are not files.
		if (bytes == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// E.g. "docs/report.pdf" is sent as "report.pdf"; a key without "/" gives lastIndexOf -1,
		// so the whole key is the name.
		ResponseUtil.outFile(response, path.substring(path.lastIndexOf("/") + 1), bytes);
	}
}
