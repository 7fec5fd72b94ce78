/*
 * Serves a stored file for a request path, either by streaming it from the configured local folder
 * or by redirecting to the configured file server. This server counts as the file server when no
 * server URL is configured or when either URL is a prefix of the other.
 */
package com.lanrovia.app.web.file.ifaces.impl;

import com.lanrovia.app.Configuration;
import com.lanrovia.app.web.file.ifaces.IFileAccess;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.RequestUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileAccessImpl implements IFileAccess {

	@Override
	public void access(HttpServletRequest request, HttpServletResponse response, String path) throws IOException {
		String server_url = Configuration.get().getFile().getServer_url();
		String this_server_root = RequestUtil.getServerUrl(request);
		boolean is_local = true;
		if (!StringUtil.isEmpty(server_url)) {
			if (server_url.indexOf(this_server_root) == 0 || this_server_root.indexOf(server_url) == 0) {
				is_local = true;
			} else {
				is_local = false;
			}
		}
		if (is_local) {
			// Null paths and paths with a '..' segment end the request with nothing written.
			if (path == null || hasParentSegment(path)) {
				return;
			}
			String folder = Configuration.get().getFile().getLocal_folder();
			File file = new File(folder + path);
			if (file != null && file.isFile()) {
				response.getOutputStream().write(FileUtil.read(file));
				response.getOutputStream().flush();
			}
		} else {
			response.sendRedirect(server_url + path);
		}
	}

	/**
	 * Splits on both '/' and '\' and matches whole segments only, so 'a/../b' is rejected while
	 * 'a..b' is not.
	 */
	private static boolean hasParentSegment(String path) {
		for (String part : path.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return true;
			}
		}
		return false;
	}

}
