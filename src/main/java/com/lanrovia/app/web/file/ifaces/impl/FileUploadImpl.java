/*
 * Both upload methods turn each file into a key with newKey and store it with save, which writes
 * the content, builds the FileBean from the written file and then writes that bean's JSON to the
 * info path.
 */
package com.lanrovia.app.web.file.ifaces.impl;

import com.alibaba.fastjson.JSON;
import com.lanrovia.app.Configuration;
import com.lanrovia.app.web.file.FilePathServlet;
import com.lanrovia.app.web.file.bean.FileBean;
import com.lanrovia.app.web.file.bean.FileByteBean;
import com.lanrovia.app.web.file.ifaces.IFileUpload;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.IDGenerateUtil;
import com.lanrovia.util.RequestUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.FilenameUtils;

/**
 * Stores each file under local_folder as a new key (a generated id plus the original extension),
 * with its description as JSON in key + ".info", where FileInfoImpl reads it.
 */
public class FileUploadImpl implements IFileUpload {

	@Override
	public List<FileBean> upload(HttpServletRequest request, List<FileItem> items) throws Exception {
		List<FileBean> files = new ArrayList<FileBean>();
		for (FileItem item : items) {
			// Plain form fields are not files and are skipped.
			if (item.isFormField()) {
				continue;
			}
			// The full client name is used here only for its extension; the stored name goes
			// through getName, which drops any directory part a client sends, e.g. "C:\docs\a.txt"
			// gives "a.txt".
			String key = newKey(null, item.getName());
			String url = RequestUtil.getServerUrl(request) + FilePathServlet.PATH + key;
			files.add(save(key, FilenameUtils.getName(item.getName()), item.getContentType(), url, item.get()));
		}
		return files;
	}

	/**
	 * Keys start with folder and "/" when folder is not empty.
	 */
	@Override
	public List<FileBean> upload(String folder, List<FileByteBean> files) throws Exception {
		List<FileBean> fileBeans = new ArrayList<FileBean>();
		for (FileByteBean file : files) {
			String key = newKey(folder, file.getName());
			// No content type or url is known here, so both stay null in the bean.
			fileBeans.add(save(key, file.getName(), null, null, file.getContent()));
		}
		return fileBeans;
	}

	private String newKey(String folder, String name) {
		String key = IDGenerateUtil.generate();
		String extension = FilenameUtils.getExtension(name);
		if (!StringUtil.isEmpty(extension)) {
			key += "." + extension;
		}
		if (!StringUtil.isEmpty(folder)) {
			// E.g. folder "img" or "img/" with "photo.png" gives "img/<id>.png"; a name without
			// extension gives the id alone.
			key = (folder.endsWith("/") ? folder : folder + "/") + key;
		}
		return key;
	}

	private FileBean save(String key, String name, String type, String url, byte[] bytes) throws Exception {
		File file = new File(Configuration.get().getFile().getFilePath(key));
		FileUtil.write(bytes, file);
		FileBean fileBean = new FileBean();
		fileBean.setName(name);
		fileBean.setPath(key);
		fileBean.setType(type);
		fileBean.setUrl(url);
		fileBean.setAbsolutePath(file.getAbsolutePath());
		// The length is read after the write, so it reflects what was actually stored.
		fileBean.setLength(file.length());
		// The info file is written last, so a failure there leaves the content file without its
		// description.
		FileUtil.write(JSON.toJSONString(fileBean).getBytes(),
				new File(Configuration.get().getFile().getFileInfoPath(key)));
		return fileBean;
	}

}
