/*
 * Serializable holder for one option: a value and its text, plus six further string attributes
 * that stay null unless set.
 */
package com.lanrovia.bean;

import java.io.Serializable;

/**
 * One dictionary option, with the eight option keys.
 */
public class OptionBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Declared because the two-argument constructor would otherwise leave the class with no
	 * no-argument one, which bean-style creation by reflection needs.
	 */
	public OptionBean() {
	}

	/**
	 * Sets only value and text; parent, image, fonticon, color, url and html stay null.
	 */
	public OptionBean(String value, String text) {
		this.value = value;
		this.text = text;
	}

	private String value;
	private String text;
	/**
	 * Kept as a plain string; nothing here links it to another option.
	 */
	private String parent;
	private String image;
	private String fonticon;
	private String color;
	private String url;
	private String html;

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
