/*
 * Executes an HTTP call for each input record and stores the response in the session under the
 * process. process(JSON) fans a JSON array out into one call per element. process(JSONObject)
 * builds the request through initRequestParam, sets the url, method and charset, executes the
 * request and converts the body according to the response data type. setResultValue then hands the
 * converted value to the session.
 */
package com.lanrovia.app.processor.dao.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.web.file.bean.FileBean;
import com.lanrovia.http.HttpResponse;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.IDGenerateUtil;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

public abstract class HTTPProcessor extends HTTPParamProcessor {

	public HTTPProcessor(DaoSession session, DaoHttpProcess process) {
		super(session, process);
	}

	static Logger log = LogUtil.get();

	@Override
	protected void process(JSON json) throws Exception {
		// Each array element gets its own request and its own setResult call under the same
		// process key; input that is neither an array nor an object is converted with JSON.toJSON
		// first.
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			for (int i = 0; i < array.size(); i++) {
				process(array.getJSONObject(i));
			}
		} else if (json instanceof JSONObject) {
			process((JSONObject) json);
		} else {
			process((JSONObject) JSON.toJSON(json));
		}
	}

	protected void process(JSONObject data) throws Exception {

		initRequestParam(data);
		log.info("process http url : " + url);
		log.info("process http method : " + method);
		this.request.setUrl(url);
		this.request.method(method);
		if (!StringUtil.isEmpty(process.getChatset())) {
			this.request.charset(process.getChatset());
		}
		log.info("process http requestdatatype : " + process.getRequestdatatype());
		log.info("process http responsedatatype : " + process.getResponsedatatype());

		HttpResponse response = this.request.execute();
		String content = null;
		Object value = null;
		switch (process.getResponsedatatype()) {
		case FILE:
			// The whole body is read into memory and written under downloadFileTempPath with a
			// generated name.
			byte[] fileData = response.bodyBytes();
			String contentType = null;
			// The extension is taken from the last segment of the url's path, without its query.
			String path = new URL(url).getPath();
			// Example: /a/report.pdf yields pdf, but /v1.2/data yields no extension because its
			// last dot comes before the last slash.
			if (path.lastIndexOf(".") > path.lastIndexOf("/")) {
				contentType = path.substring(path.lastIndexOf(".") + 1);
			}
			String fileName = IDGenerateUtil.generate();
			if (!StringUtil.isEmpty(contentType)) {
				fileName = IDGenerateUtil.generate() + "." + contentType;
			}
			// The file name is a generated id, plus the extension when one was found.
			String filePathName = downloadFileTempPath + File.separator + fileName;
			downloadFile = new File(filePathName);
			FileUtil.write(fileData, downloadFile);
			FileBean fileBean = new FileBean();
			fileBean.setLength(downloadFile.length());
			fileBean.setName(downloadFile.getName());
			fileBean.setPath(downloadFile.getPath());
			fileBean.setUrl(url);
			fileBean.setType(contentType);
			fileBean.setAbsolutePath(downloadFile.getAbsolutePath());
			value = fileBean;
			break;
		// XML, HTML and other text responses are wrapped unparsed as a map holding the body under
		// content; only JSON is parsed.
		case XML:
			content = response.body();
			Map<String, Object> xml_map = new HashMap<String, Object>();
			xml_map.put("content", content);
			value = xml_map;
			break;
		case HTML:
			content = response.body();
			Map<String, Object> html_map = new HashMap<String, Object>();
			html_map.put("content", content);
			value = html_map;
			break;
		case JSON:
			content = response.body();
			value = JSON.parse(content);
			break;
		default:
			// 文本
			content = response.body();
			Map<String, Object> other_map = new HashMap<String, Object>();
			other_map.put("content", content);
			value = other_map;
			break;
		}
		// The value stays null only if JSON.parse returns null, and in that case nothing is
		// stored.
		if (value != null) {
			setResultValue(value);
		}
	}

	public void setResultValue(Object value) {
		switch (process.getResponsedatatype()) {
		case JSON:
			// JSON results pass through JSON.toJSON before they are stored; other types are stored
			// as built.
			session.setResult(process, JSON.toJSON(value));
			break;
		default:
			session.setResult(process, value);
			break;
		}
	}

}
