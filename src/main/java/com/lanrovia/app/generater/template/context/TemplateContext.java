/*
 * Renders a parsed JEXL template into a writer, with each key of the given JSON object visible as
 * a variable; the same parsed template can serve many writes.
 */
package com.lanrovia.app.generater.template.context;

import com.alibaba.fastjson.JSONObject;
import org.apache.commons.jexl3.JxltEngine;
import org.apache.commons.jexl3.MapContext;

import java.io.Writer;

/**
 * A parsed template, written with the data's keys as variables.
 */
public class TemplateContext {

	protected final JxltEngine.Template template;

	public TemplateContext(JxltEngine.Template template) {
		this.template = template;
	}

	public void write(Writer writer, JSONObject data) throws Exception {
		template.evaluate(new MapContext(data), writer);
	}

}
