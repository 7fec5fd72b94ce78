package com.lanrovia.app.web.file.ifaces;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * Returns the content of the file identified by path for this request.
 */
public abstract interface IFileDownload {
	public abstract byte[] download(HttpServletRequest request,String path) throws IOException;
}
