package com.lanrovia.app.web.file.ifaces.impl;

import com.lanrovia.app.Configuration;
import com.lanrovia.app.web.file.ifaces.IFileDownload;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

public class FileDownloadImpl implements IFileDownload {

	/**
	 * The content of local_folder + path, or null when it is not a file. Empty paths and
	 * paths with a '..' segment give null without touching the disk.
	 */
	@Override
	public byte[] download(HttpServletRequest request, String path) throws IOException {
		if (StringUtil.isEmpty(path) || hasParentSegment(path)) {
			return null;
		}
		File file = new File(Configuration.get().getFile().getFilePath(path));
		if (!file.isFile()) {
			return null;
		}
		return FileUtil.read(file);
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
