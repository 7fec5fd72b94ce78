package com.lanrovia.app.web.file.ifaces.impl;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Configuration;
import com.lanrovia.app.web.file.bean.FileBean;
import com.lanrovia.app.web.file.ifaces.IFileInfo;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

public class FileInfoImpl implements IFileInfo {

	@Override
	public FileBean get(HttpServletRequest request, String path) throws IOException {
		FileBean fileBean = null;
		// Empty paths and paths with a '..' segment return null without touching the disk.
		if (!StringUtil.isEmpty(path) && !hasParentSegment(path)) {
			String local_folder = Configuration.get().getFile().getLocal_folder();
			// The description is JSON stored beside the file, e.g. path 'a/b' reads 'a/b.info'
			// under local_folder.
			File file = new File(local_folder  + path + ".info");
			if (file != null && file.isFile()) {
				byte[] bytes = FileUtil.read(file);
				if (bytes != null) {
					fileBean = JSONObject.parseObject(new String(bytes), FileBean.class);
				}
			}
		}
		return fileBean;
	}

	/**
	 * Same rule as in FileAccessImpl: any segment exactly '..', on either slash.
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
