/*
 * Holds a flat set of string settings under the ATTRIBUTE model type, grouped by prefix into
 * request-side paging entries and response-side error, value and paging entries; there is no logic
 * beyond getters and setters.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.ATTRIBUTE)
public class AttributeBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The error code and message are independent strings, and either may be null until its setter
	 * runs.
	 */
	private String responseerrcode;

	private String responseerrmsg;

	private String responsevalue;

	/**
	 * Request-side paging pair; the response side keeps its own index and size fields below, so
	 * the two sides can hold different values.
	 */
	private String requestpageindex;

	private String requestpagesize;

	private String responsepageindex;

	private String responsepagesize;

	/**
	 * Total pages and total count are strings like every other field here, so even numeric-looking
	 * values are stored as text.
	 */
	private String responsetotalpages;

	private String responsetotalcount;

	private String responseuppage;

	private String responsenextpage;

	/**
	 * Like the other fields, null until set; nothing in this class reads or interprets it.
	 */
	private String responsepageresultrule;

	public String getResponseerrcode() {
		return responseerrcode;
	}

	public void setResponseerrcode(String responseerrcode) {
		this.responseerrcode = responseerrcode;
	}

	public String getResponseerrmsg() {
		return responseerrmsg;
	}

	public void setResponseerrmsg(String responseerrmsg) {
		this.responseerrmsg = responseerrmsg;
	}

	public String getResponsevalue() {
		return responsevalue;
	}

	public void setResponsevalue(String responsevalue) {
		this.responsevalue = responsevalue;
	}

	public String getRequestpageindex() {
		return requestpageindex;
	}

	public void setRequestpageindex(String requestpageindex) {
		this.requestpageindex = requestpageindex;
	}

	public String getRequestpagesize() {
		return requestpagesize;
	}

	public void setRequestpagesize(String requestpagesize) {
		this.requestpagesize = requestpagesize;
	}

	public String getResponsepageindex() {
		return responsepageindex;
	}

	public void setResponsepageindex(String responsepageindex) {
		this.responsepageindex = responsepageindex;
	}

	public String getResponsepagesize() {
		return responsepagesize;
	}

	public void setResponsepagesize(String responsepagesize) {
		this.responsepagesize = responsepagesize;
	}

	public String getResponsetotalpages() {
		return responsetotalpages;
	}

	public void setResponsetotalpages(String responsetotalpages) {
		this.responsetotalpages = responsetotalpages;
	}

	public String getResponsetotalcount() {
		return responsetotalcount;
	}

	public void setResponsetotalcount(String responsetotalcount) {
		this.responsetotalcount = responsetotalcount;
	}

	public String getResponseuppage() {
		return responseuppage;
	}

	public void setResponseuppage(String responseuppage) {
		this.responseuppage = responseuppage;
	}

	public String getResponsenextpage() {
		return responsenextpage;
	}

	public void setResponsenextpage(String responsenextpage) {
		this.responsenextpage = responsenextpage;
	}

	public String getResponsepageresultrule() {
		return responsepageresultrule;
	}

	public void setResponsepageresultrule(String responsepageresultrule) {
		this.responsepageresultrule = responsepageresultrule;
	}

}
