/*
 * Contract for storing uploaded files and describing the results as FileBean objects; the input is
 * either a request's parsed multipart items or in-memory byte files for a target folder.
 */
package com.lanrovia.app.web.file.ifaces;

import com.lanrovia.app.web.file.bean.FileBean;
import com.lanrovia.app.web.file.bean.FileByteBean;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;

public abstract interface IFileUpload {
	public abstract List<FileBean> upload(HttpServletRequest request, List<FileItem> items) throws Exception;

	public abstract List<FileBean> upload(String folder, List<FileByteBean> files) throws Exception;
}
