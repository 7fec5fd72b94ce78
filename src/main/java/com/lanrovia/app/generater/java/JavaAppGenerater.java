/*
 * Generates a Java app by passing the same source folder, app and context to HtmlGenerater, which
 * is its only generation step.
 */
package com.lanrovia.app.generater.java;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.generater.Generater;
import com.lanrovia.app.generater.java.html.HtmlGenerater;
import com.lanrovia.app.plugin.AppBean;

import java.io.File;

public class JavaAppGenerater extends Generater {

	public JavaAppGenerater(File sourceFolder, AppBean app, AppContext context) {
		super(sourceFolder, app, context);
	}

	@Override
	public void generate() throws Exception {
		new HtmlGenerater(sourceFolder, app, context).generate();
	}

}
