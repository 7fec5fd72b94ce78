package com.lanrovia.app.generater;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.AppContext;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.ResourceUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of every generator: holds the output folder, the app, its loaded context and the template
 * data.
 */
public abstract class Generater {

	protected final File sourceFolder;

	protected final AppBean app;

	protected final AppContext context;

	protected final JSONObject data = new JSONObject();

	public Generater(File sourceFolder, AppBean app, AppContext context) {
		this.sourceFolder = sourceFolder;
		this.app = app;
		this.context = context;
	}

	public abstract void generate() throws Exception;

	/**
	 * Loads a classpath resource, or null when it is missing.
	 */
	public InputStream load(String name) {
		return ResourceUtil.load(name);
	}

	/**
	 * Deletes, below folder, every file ending with suffix that carries FileGenerater's marker.
	 * Unmarked files are kept.
	 */
	public void removeOldFile(File folder, String suffix) throws IOException {
		for (File file : FileUtil.loadAllFiles(folder.getPath())) {
			if (file.getName().endsWith(suffix) && new String(FileUtil.read(file)).indexOf("LanroVia File Marker") >= 0) {
				file.delete();
			}
		}
	}

	/**
	 * Joins the non-empty segments with single slashes, so leading, trailing and repeated slashes
	 * are dropped: "/a//b/" gives "a/b". A null or empty path gives "".
	 */
	public String getFolderByPath(String path) {
		String folder = "";
		if (!StringUtil.isEmpty(path)) {
			String[] folders = path.split("/");
			for (int i = 0; i < folders.length; i++) {
				String f = folders[i];
				if (!StringUtil.isEmpty(f)) {
					if (StringUtil.isNotEmpty(folder)) {
						folder += "/";
					}
					folder += f;
				}
			}
		}
		return folder;
	}

	/**
	 * "sys/user/list" gives "sysUserList".
	 */
	public String toHump(String name) {
		String res = "";
		if (StringUtil.isEmpty(name)) {
			return res;
		}
		for (String one : name.split("/")) {
			if (StringUtil.isEmpty(one)) {
				continue;
			}
			if (res.length() > 0) {
				one = one.substring(0, 1).toUpperCase() + one.substring(1);
			}
			res += one;
		}
		return res;
	}

}
