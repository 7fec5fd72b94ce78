/*
 * Copies every classpath resource under the plugins template folder into /resources/plugins/ of
 * the static folder, keeping each resource's relative path. The bytes are written as loaded, with
 * no template step.
 */
package com.lanrovia.app.generater.java.html.js;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.generater.Generater;
import com.lanrovia.app.generater.java.JavaGeneraterParam;
import com.lanrovia.app.plugin.AppBean;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.ResourceUtil;

import java.io.File;
import java.net.URL;
import java.util.Map;

public class PluginJSGenerater extends Generater {

	protected final JavaGeneraterParam param;

	public PluginJSGenerater(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
		param = new JavaGeneraterParam(sourceFolder, app, context);
	}

	@Override
	public void generate() throws Exception {

		String plugins = "template/java/html/plugins";
		Map<URL, byte[]> map = ResourceUtil.loadBytes(getClass().getClassLoader(), plugins);
		for (URL url : map.keySet()) {
			String path = url.getPath();
			if (path.indexOf(plugins) < 0) {
				continue;
			}

			// Keeps only the part after the prefix. For example,
			// ".../template/java/html/plugins/x/y.js" becomes "/x/y.js" and is written to
			// resources/plugins//x/y.js. URLs whose path lacks the prefix are skipped above.
			path = path.substring(path.indexOf(plugins) + plugins.length());

			File staticFolder = param.getStaticFolder();

			File file = new File(staticFolder, "/resources/plugins/" + path);
			FileUtil.write(map.get(url), file);
		}
	}
}
