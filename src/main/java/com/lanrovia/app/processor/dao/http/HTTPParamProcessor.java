/*
 * Turns a DaoHttpProcess definition and one JSON record into a ready HttpRequest. initRequestParam
 * resolves each url, header, body and file parameter against the record through getValue, then
 * appends the url parameters to the url. It then attaches the headers and a body whose encoding
 * follows the request data type. The url and request are left in fields that the subclass reads
 * afterwards, so this method must run before the request is executed.
 */
package com.lanrovia.app.processor.dao.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.process.dao.http.Param;
import com.lanrovia.app.processor.dao.DaoProcessProcessor;
import com.lanrovia.app.util.JsonXmlUtil;
import com.lanrovia.http.HttpRequest;
import com.lanrovia.http.Method;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

public abstract class HTTPParamProcessor extends DaoProcessProcessor<DaoHttpProcess> {

	public HTTPParamProcessor(DaoSession session, DaoHttpProcess process) {
		super(session, process);
	}

	protected abstract Method getMethod();

	static Logger log = LogUtil.get();

	protected String url;
	protected File downloadFile;
	/**
	 * A relative directory for downloaded files, resolved against the working directory.
	 */
	protected String downloadFileTempPath = "temp";
	protected HttpRequest request;
	protected Method method = getMethod();

	protected final void initRequestParam(JSONObject data) throws Exception {

		url = process.getUrl();

		// Fresh maps are built on each call, so parameters from an earlier record do not carry
		// over; a duplicate name keeps its last value.
		Map<String, File> uploadFile = new HashMap<String, File>();
		Map<String, Object> bodyParam = new HashMap<String, Object>();
		Map<String, String> urlParam = new HashMap<String, String>();
		Map<String, String> headers = new HashMap<String, String>();

		if (process.getUrlparams() != null) {
			for (Param one : process.getUrlparams()) {
				String name = one.getName();
				Object value = getValue(one, data);
				urlParam.put(name, StringUtil.str(value));
			}
		}
		if (process.getHeaderparams() != null) {
			for (Param one : process.getHeaderparams()) {
				String name = one.getName();
				Object value = getValue(one, data);
				headers.put(name, StringUtil.str(value));
			}
		}
		if (process.getBodyparams() != null) {
			for (Param one : process.getBodyparams()) {
				String name = one.getName();
				Object value = getValue(one, data);
				bodyParam.put(name, value);
			}
		}
		if (process.getFileparams() != null) {
			for (Param one : process.getFileparams()) {
				String name = one.getName();
				Object value = getValue(one, data);
				// Each file parameter value is read as a path string and wrapped in a File.
				uploadFile.put(name, new File(StringUtil.str(value)));
			}
		}

		// Values are url-encoded in the request's charset.
		String charset = StringUtil.isEmpty(process.getChatset()) ? "UTF-8" : process.getChatset();
		if (urlParam.size() > 0) {// url参数
			if (url.indexOf("?") < 0) {
				url += "?";
			}
			for (String name : urlParam.keySet()) {
				url = url + "&" + name + "=";
				if (urlParam.get(name) != null) {
					url = url + URLEncoder.encode(urlParam.get(name), charset);
				}
			}
		}

		this.request = new HttpRequest(url);
		if (headers.size() > 0) {
			this.request.addHeaders(headers);
		}
		// JSON and XML send only the body parameters, as one document; file parameters are
		// attached only in the default form branch.
		switch (process.getRequestdatatype()) {
		case JSON:
			this.request.body(JSONObject.toJSONString(bodyParam), "application/json");
			break;
		case XML:
			this.request.body(JsonXmlUtil.jsonToXml((JSONObject) JSONObject.toJSON(bodyParam)), "text/xml");
			break;
		default:
			for (String name : uploadFile.keySet()) {
				this.request.form(name, uploadFile.get(name));
			}
			String formParam = "";
			for (String name : bodyParam.keySet()) {
				formParam = formParam + "&" + name + "=";
				if (bodyParam.get(name) != null) {
					Object value = bodyParam.get(name);
					// Arrays and maps are sent as url-encoded JSON text and other values as their
					// string form; for example, b=[1,2] yields &b=%5B1%2C2%5D.
					if (value.getClass().isArray()) {
						formParam += URLEncoder.encode(JSONArray.toJSONString(value), charset);
					} else if (value instanceof Map) {
						formParam += URLEncoder.encode(JSONObject.toJSONString(value), charset);
					} else {
						formParam += URLEncoder.encode(StringUtil.str(value), charset);
					}
				}
			}
			// The form string keeps its leading &, for example &a=1&b=2.
			this.request.body(formParam);
			break;
		}

	}

}
