/*
 * Declares creating, finding and ending client sessions from a servlet request, an HTTP session or
 * nothing, and binding a user to a session at login or clearing it at logout.
 */
package com.lanrovia.app.ifaces;

import com.lanrovia.bean.UserBean;
import com.lanrovia.client.ClientSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public interface IApplicationSession {

	ClientSession newSession(HttpServletRequest request);

	ClientSession newSession(HttpSession session);

	ClientSession newSession();

	void destroySession(HttpSession session);

	void destroySession(ClientSession session);

	ClientSession getSession(HttpServletRequest request);

	ClientSession getSession(HttpSession session);

	void doLogin(ClientSession clientSession, UserBean userBean);

	void doLogout(ClientSession clientSession);

}
