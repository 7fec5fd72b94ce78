package com.lanrovia.app.web.file.ifaces;

import com.lanrovia.app.web.file.bean.FileBean;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * Looks up the stored description of the file identified by path.
 */
public abstract interface IFileInfo {
	public abstract FileBean get(HttpServletRequest request,String path) throws IOException ;
}
