/*
 * Keeps one ClientSession per HTTP session, stored as an attribute and created on first access.
 * Listeners are fired for NEW_SESSION, DESTROY_SESSION, LOGIN and LOGOUT. The attribute key is
 * "APP_CLIENT_SESSION_KEY" followed by "_" and the token when a token exists, so different tokens
 * keep separate client sessions within one HTTP session.
 */
package com.lanrovia.app.application.base;

import com.lanrovia.app.listener.ListenerType;
import com.lanrovia.bean.UserBean;
import com.lanrovia.client.ClientSession;
import com.lanrovia.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class ApplicationSession extends ApplicationBase {

    @Override
    public ClientSession newSession() {

        ClientSession session = new ClientSession();

        // Listeners see the session before it is returned, and this overload stores it nowhere.
        triggerListener(ListenerType.NEW_SESSION, session);

        return session;
    }

    @Override
    public ClientSession newSession(HttpSession httpSession) {

        ClientSession session = newSession();

        String key = getSessionKey();
        // Replaces any ClientSession already stored under the key.
        httpSession.setAttribute(key, session);

        return session;
    }

    @Override
    public ClientSession newSession(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        // HttpServletRequest.getSession() creates an HTTP session when none exists.
        return newSession(request.getSession());
    }

    @Override
    public ClientSession getSession(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        return getSession(request.getSession());
    }

    @Override
    public ClientSession getSession(HttpSession httpSession) {
        if (httpSession == null) {
            return null;
        }
        String key = getSessionKey();
        ClientSession session = null;

        if (httpSession.getAttribute(key) != null) {
            session = (ClientSession) httpSession.getAttribute(key);
        }

        if (session == null) {
            session = newSession(httpSession);
        }

        return session;
    }

    public String getSessionKey() {

        String key = "APP_CLIENT_SESSION_KEY";

        String token = token();
        if (StringUtil.isNotEmpty(token)) {
            // For example, token "abc" gives "APP_CLIENT_SESSION_KEY_abc".
            key += "_" + token;
        }

        return key;
    }

    @Override
    public void destroySession(ClientSession session) {

        if (session == null) {
            return;
        }

        // Listeners run before destroy(), so they can still read the session's state.
        triggerListener(ListenerType.DESTROY_SESSION, session);

        if (session != null) {
            session.destroy();
        }

    }

    @Override
    public void destroySession(HttpSession httpSession) {
        if (httpSession == null) {
            return;
        }
        // getSession creates a client session when none is stored, so this fires NEW_SESSION and
        // then DESTROY_SESSION in that case.
        ClientSession session = getSession(httpSession);

        destroySession(session);

        String key = getSessionKey();
        httpSession.removeAttribute(key);
    }

    @Override
    public void doLogin(ClientSession session, UserBean user) {
        if (session == null) {
            return;
        }
        // The session is marked logged in before LOGIN listeners run, and logged out before LOGOUT
        // listeners run.
        session.doLogin(user);

        triggerListener(ListenerType.LOGIN, session);
    }

    @Override
    public void doLogout(ClientSession session) {
        if (session == null) {
            return;
        }
        session.doLogout();
        triggerListener(ListenerType.LOGOUT, session);
    }

}
