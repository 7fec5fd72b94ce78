package com.lanrovia.app.bean;

import java.io.Serializable;

/**
 * type is "", TABLE, SERVICE or DAO. For TABLE, SERVICE and DAO, tablename holds the table,
 * service or dao name and the other fields name the source column of each option key.
 */
public class DictionaryOptionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String tablename;
	private String value;
	private String text;
	private String parent;
	private String image;
	private String fonticon;
	private String color;
	private String url;
	private String html;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getFonticon() {
		return fonticon;
	}

	public void setFonticon(String fonticon) {
		this.fonticon = fonticon;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

}
