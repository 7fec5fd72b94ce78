package com.lanrovia.app.generater.template;

import com.lanrovia.app.generater.template.context.TemplateContext;
import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JxltEngine;

import java.io.Reader;

/**
 * Parses a template: lines starting with "$$" are script, ${...} are expressions, and \${ writes a
 * literal ${.
 */
public class TemplateResolver {

	private static final JxltEngine ENGINE = new JexlBuilder().strict(false).create().createJxltEngine();

	protected final Reader reader;

	public TemplateResolver(Reader reader) {
		this.reader = reader;
	}

	public TemplateContext resolve() {
		return new TemplateContext(ENGINE.createTemplate("$$", reader));
	}

}
