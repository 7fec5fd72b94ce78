/*
 * Keeps one ClientSession per servlet HttpSession under a fixed attribute key. getSession looks it
 * up and, when it is absent, calls newSession to create and store one, so any non-null request or
 * HTTP session yields a session object. Null input yields null.
 */
package com.lanrovia.client;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ClientHandler {
	public static final String APP_CLIENT_SESSION_KEY = "APP_CLIENT_SESSION";

	public static ClientSession newSession() {
		return new ClientSession();
	}

	public static ClientSession newSession(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		// request.getSession() creates the HTTP session if none exists yet.
		return newSession(request.getSession());
	}

	public static ClientSession newSession(HttpSession httpSession) {
		if (httpSession == null) {
			return null;
		}
		ClientSession session = newSession();

		String key = ClientHandler.getSessionKey(httpSession);
		httpSession.setAttribute(key, session);
		return session;
	}

	public static ClientSession getSession(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		return getSession(request.getSession());
	}

	public static ClientSession getSession(HttpSession httpSession) {
		if (httpSession == null) {
			return null;
		}
		String key = ClientHandler.getSessionKey(httpSession);
		ClientSession session = null;
		if (httpSession.getAttribute(key) != null) {
			session = (ClientSession) httpSession.getAttribute(key);
		}
		// On the first lookup for an HTTP session, this stores a new empty ClientSession.
		if (session == null) {
			session = ClientHandler.newSession(httpSession);
		}
		return session;
	}

	/**
	 * 获取Session key
	 * 
	 * @param request
	 * @return
	 */
	public static String getSessionKey(HttpServletRequest request) {

		// Both getSessionKey overloads ignore their argument and return the same constant key.
		return APP_CLIENT_SESSION_KEY;
	}

	/**
	 * 获取Session key
	 * 
	 * @param httpSession
	 * @return
	 */
	public static String getSessionKey(HttpSession httpSession) {

		return APP_CLIENT_SESSION_KEY;
	}
}
