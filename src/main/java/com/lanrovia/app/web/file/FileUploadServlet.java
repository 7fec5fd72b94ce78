/*
 * Parses a multipart request with commons-fileupload, hands the parsed items to FileUploadImpl and
 * answers with the resulting list in a Status as JSON. While parsing, a progress listener writes
 * the counts into the session under PROGRESS_KEY, which FileProgressServlet reads from a separate
 * request. Any exception turns the answer into a failure Status carrying the exception message.
 */
package com.lanrovia.app.web.file;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.web.file.ifaces.IFileUpload;
import com.lanrovia.app.web.file.ifaces.impl.FileUploadImpl;
import com.lanrovia.bean.Status;
import com.lanrovia.util.ResponseUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Stores the files of a multipart request under local_folder and answers with their FileBeans.
 * The progress of the upload is kept in the session for FileProgressServlet.
 */
@WebServlet(urlPatterns = "/app/file/upload")
public class FileUploadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Session attribute holding the latest {bytesRead, contentLength, item}.
	 */
	public static final String PROGRESS_KEY = "FILE_UPLOAD_PROGRESS";

	private final IFileUpload fileUpload = new FileUploadImpl();

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		Status status = Status.SUCCESS();
		try {
			// The session is taken before parsing so the listener, which runs inside parseRequest,
			// can write to it.
			final HttpSession session = request.getSession();
			ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
			// Decodes part headers, such as file names, as UTF-8.
			upload.setHeaderEncoding("UTF-8");
			upload.setProgressListener(new ProgressListener() {

				@Override
				public void update(long bytesRead, long contentLength, int item) {
					JSONObject progress = new JSONObject();
					progress.put("bytesRead", bytesRead);
					progress.put("contentLength", contentLength);
					progress.put("item", item);
					session.setAttribute(PROGRESS_KEY, progress);
				}
			});
			List<FileItem> items = upload.parseRequest(request);
			status.setValue(fileUpload.upload(request, items));
		} catch (Exception e) {
			e.printStackTrace();
			status = Status.FAIL();
			status.setErrmsg(e.getMessage());
		}
		ResponseUtil.outJSON(response, status);
	}
}
