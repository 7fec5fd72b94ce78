package com.lanrovia.app.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Base of every model bean. equals and hashCode are left as identity, so two beans with the same
 * name are still different keys and list entries.
 */
public class Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String comment;
	/**
	 * Where the model was read from; never serialized, so it reaches neither model files nor
	 * browsers.
	 */
	@JSONField(serialize = false)
	private String localfilepath;
	private String classname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLocalfilepath() {
		return localfilepath;
	}

	public void setLocalfilepath(String localfilepath) {
		this.localfilepath = localfilepath;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

}
