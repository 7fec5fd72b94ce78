/*
 * Gathers the input of one call together with the caller's session state, so later code can read
 * it as JSON and hand it to expressions. It can be built from ready-made JSON, or from a servlet
 * request whose headers, parameters and body are split into separate objects. toVariableCache
 * merges caller variables with these parts under $-prefixed keys, cloning the map-shaped parts.
 */
package com.lanrovia.param;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.client.ClientSession;
import com.lanrovia.util.RequestUtil;
import com.lanrovia.util.StringUtil;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class DataParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ClientSession session;

	/**
	 * The main payload. In the servlet constructor it is the parsed body when one is present,
	 * otherwise the parameter map.
	 */
	private final JSON data;
	private JSONObject request = new JSONObject();
	private JSONObject header = new JSONObject();
	private JSONObject cache;
	private JSONObject user;
	private JSON body;

	/**
	 * Without a session, user and cache stay null. Request and header remain empty objects, and
	 * body is null.
	 */
	public DataParam(JSON data) {
		this(data, null);
	}

	public DataParam(JSON data, ClientSession session) {
		this.data = data;
		this.session = session;
		if (session != null) {
			if (session.getUser() != null) {
				// The session user is converted to a JSONObject; the cast needs the user to
				// serialize as an object.
				this.user = (JSONObject) JSON.toJSON(session.getUser());
			}
			this.cache = session.getCache();
		}
	}

	public DataParam(HttpServletRequest request, ClientSession session) {
		Map<String, String> header = RequestUtil.getRequestHeader(request);
		String requestBody = RequestUtil.getBody(request);
		Map<String, String> requestParam = RequestUtil.getRequestMap(request);

		JSON data = new JSONObject();
		JSON body = new JSONObject();
		// A non-empty body wins, and the parameters then reach only request. Parsing twice gives
		// body and data separate objects, so a change to one does not show in the other.
		if (!StringUtil.isEmpty(requestBody)) {
			body = (JSON) JSON.parse(requestBody);
			data = (JSON) JSON.parse(requestBody);
		} else {
			// With no body, data holds the parameters and body stays an empty object rather than
			// null.
			data = (JSON) JSON.toJSON(requestParam);
		}

		this.data = data;
		if (session != null) {
			if (session.getUser() != null) {
				this.user = (JSONObject) JSON.toJSON(session.getUser());
			}
			this.cache = session.getCache();
		}
		this.body = body;
		this.header = (JSONObject) JSONObject.toJSON(header);
		this.request = (JSONObject) JSONObject.toJSON(requestParam);
		this.session = session;
	}

	public JSON getData() {
		return data;
	}

	public JSONObject getRequest() {
		return request;
	}

	public void setRequest(JSONObject request) {
		this.request = request;
	}

	public JSONObject getHeader() {
		return header;
	}

	public void setHeader(JSONObject header) {
		this.header = header;
	}

	public JSON getBody() {
		return body;
	}

	public void setBody(JSON body) {
		this.body = body;
	}

	public JSONObject getCache() {
		return cache;
	}

	public void setCache(JSONObject cache) {
		this.cache = cache;
	}

	public JSONObject getUser() {
		return user;
	}

	public void setUser(JSONObject user) {
		this.user = user;
	}

	public JSONObject toVariableCache(JSONObject data) {
		JSONObject jexl = new JSONObject();
		if (data != null) {
			// Caller entries go in first, so a caller key named like $user is overwritten by the
			// value below.
			jexl.putAll(data);
		}
		// $data and $body are stored as the live objects, so expressions that change them change
		// this instance; the maps below are cloned instead.
		jexl.put("$data", this.data);
		jexl.put("$body", this.body);
		if (this.request != null) {
			jexl.put("$request", this.request.clone());
		} else {
			jexl.put("$request", this.request);
		}
		if (this.header != null) {
			jexl.put("$header", this.header.clone());
		} else {
			jexl.put("$header", this.header);
		}
		if (this.cache != null) {
			jexl.put("$cache", this.cache.clone());
		} else {
			jexl.put("$cache", this.cache);
		}
		if (this.user != null) {
			jexl.put("$user", this.user.clone());
		} else {
			jexl.put("$user", this.user);
		}
		// If cloning the session fails, the trace is printed and no $session key is added at all,
		// whereas a null session stores the key with a null value.
		if (this.session != null) {
			try {
				jexl.put("$session", this.session.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		} else {
			jexl.put("$session", this.session);
		}
		return jexl;
	}
}
