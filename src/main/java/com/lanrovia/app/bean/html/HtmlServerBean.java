/*
 * Serializable server model tagged BeanModelType.HTMLSERVER. It holds a proxy URL, a base URL, a
 * timeout and a list of HtmlServerMethodBean entries. All four fields are public, and the
 * accessors neither copy nor validate them.
 */
package com.lanrovia.app.bean.html;

import com.lanrovia.app.annotation.Bean;
import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;
import java.util.List;

@Bean(modelType = BeanModelType.HTMLSERVER)
public class HtmlServerBean extends com.lanrovia.app.bean.Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String proxyurl;
	public String baseurl;
	/**
	 * timeout is a boxed Integer that is null until set; unboxing it to int while it is null
	 * throws NullPointerException.
	 */
	public Integer timeout;
	public List<HtmlServerMethodBean> methods;

	public String getProxyurl() {
		return proxyurl;
	}

	public void setProxyurl(String proxyurl) {
		this.proxyurl = proxyurl;
	}

	public List<HtmlServerMethodBean> getMethods() {
		return methods;
	}

	public void setMethods(List<HtmlServerMethodBean> methods) {
		this.methods = methods;
	}

	public String getBaseurl() {
		return baseurl;
	}

	public void setBaseurl(String baseurl) {
		this.baseurl = baseurl;
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}
}
