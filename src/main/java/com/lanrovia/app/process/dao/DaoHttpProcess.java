/*
 * Configuration for a DaoProcess describing an HTTP call: method, URL, request and response data
 * types, a chatset string, and parameter lists for headers, files, URL and body.
 */
package com.lanrovia.app.process.dao;

import com.lanrovia.app.enums.DataType;
import com.lanrovia.app.process.DaoProcess;
import com.lanrovia.app.process.dao.http.Param;

import java.util.List;

public class DaoHttpProcess extends DaoProcess {

	private String method;
	private String url;

	/**
	 * These defaults apply until a setter runs: request data type OTHER, response data type JSON;
	 * passing null to a setter replaces the default with null.
	 */
	private DataType requestdatatype = DataType.OTHER;
	private DataType responsedatatype = DataType.JSON;
	private String chatset;
	/**
	 * The four parameter lists start as null and are returned as stored, without copying, so
	 * callers must handle null and will see later changes to the list that was set.
	 */
	private List<Param> headerparams;
	private List<Param> fileparams;
	private List<Param> urlparams;
	private List<Param> bodyparams;

	public List<Param> getFileparams() {
		return fileparams;
	}

	public void setFileparams(List<Param> fileparams) {
		this.fileparams = fileparams;
	}

	public List<Param> getHeaderparams() {
		return headerparams;
	}

	public void setHeaderparams(List<Param> headerparams) {
		this.headerparams = headerparams;
	}

	public List<Param> getUrlparams() {
		return urlparams;
	}

	public void setUrlparams(List<Param> urlparams) {
		this.urlparams = urlparams;
	}

	public List<Param> getBodyparams() {
		return bodyparams;
	}

	public void setBodyparams(List<Param> bodyparams) {
		this.bodyparams = bodyparams;
	}

	public DataType getRequestdatatype() {
		return requestdatatype;
	}

	public void setRequestdatatype(DataType requestdatatype) {
		this.requestdatatype = requestdatatype;
	}

	public DataType getResponsedatatype() {
		return responsedatatype;
	}

	public void setResponsedatatype(DataType responsedatatype) {
		this.responsedatatype = responsedatatype;
	}

	public String getChatset() {
		return chatset;
	}

	public void setChatset(String chatset) {
		this.chatset = chatset;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
