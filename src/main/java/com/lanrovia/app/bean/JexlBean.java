/*
 * Holds a named script under the JEXL model type as two strings, the script name and the script
 * text.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.JEXL)
public class JexlBean extends Bean {
	private static final long serialVersionUID = 1L;
	private String scriptname;
	/**
	 * Stored as given; nothing here parses or checks it.
	 */
	private String script;

	public String getScriptname() {
		return scriptname;
	}

	public void setScriptname(String scriptname) {
		this.scriptname = scriptname;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

}
