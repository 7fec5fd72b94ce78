/*
 * Holds the application-level settings under the APP model type as plain fields with getters and
 * setters: title, index and login URLs, URL patterns for ignoring and login handling, post-login
 * and post-logout targets, an error JSON object and a key string. WebApplicationServletTrigger
 * reads indexurl to forward requests for the root path.
 */
package com.lanrovia.app.bean;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.APP)
public class AppBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;

	/**
	 * Used only when non-empty; a null or empty value makes root requests go down the filter chain
	 * instead of being forwarded.
	 */
	private String indexurl;
	/**
	 * A Boolean, so null is a distinct state from false.
	 */
	private Boolean requiredlogin;
	private String loginurl;

	private String ignoreurl;
	private String loginmatchurl;
	private String loginignoreurl;

	private String afterlogintourl;
	private String afterlogouttourl;

	private String aeskey;

	public String getLoginmatchurl() {
		return loginmatchurl;
	}

	public void setLoginmatchurl(String loginmatchurl) {
		this.loginmatchurl = loginmatchurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAfterlogintourl() {
		return afterlogintourl;
	}

	public void setAfterlogintourl(String afterlogintourl) {
		this.afterlogintourl = afterlogintourl;
	}

	public String getAfterlogouttourl() {
		return afterlogouttourl;
	}

	public void setAfterlogouttourl(String afterlogouttourl) {
		this.afterlogouttourl = afterlogouttourl;
	}

	public String getIndexurl() {
		return indexurl;
	}

	public void setIndexurl(String indexurl) {
		this.indexurl = indexurl;
	}

	public String getIgnoreurl() {
		return ignoreurl;
	}

	public void setIgnoreurl(String ignoreurl) {
		this.ignoreurl = ignoreurl;
	}

	public String getLoginignoreurl() {
		return loginignoreurl;
	}

	public void setLoginignoreurl(String loginignoreurl) {
		this.loginignoreurl = loginignoreurl;
	}

	public String getLoginurl() {
		return loginurl;
	}

	public void setLoginurl(String loginurl) {
		this.loginurl = loginurl;
	}

	public Boolean getRequiredlogin() {
		return requiredlogin;
	}

	public void setRequiredlogin(Boolean requiredlogin) {
		this.requiredlogin = requiredlogin;
	}

	/**
	 * A fastjson JSONObject; as a non-transient field it is part of this bean's serialized form,
	 * as is aeskey.
	 */
	private JSONObject error;

	public JSONObject getError() {
		return error;
	}

	public void setError(JSONObject error) {
		this.error = error;
	}

	public String getAeskey() {
		return aeskey;
	}

	public void setAeskey(String aeskey) {
		this.aeskey = aeskey;
	}

}
