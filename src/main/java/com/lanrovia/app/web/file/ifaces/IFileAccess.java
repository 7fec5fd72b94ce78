/*
 * Contract for answering a request for a stored file path by writing to the response.
 */
package com.lanrovia.app.web.file.ifaces;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract interface IFileAccess {
	public void access(HttpServletRequest request, HttpServletResponse response, String path) throws IOException;
}
