/*
 * Maps error keys to static HTML page paths under html/app/error/. Each handler ignores its
 * request and response and returns a fixed path whose file name matches its mapping key, e.g. /404
 * returns html/app/error/404.html.
 */
package com.lanrovia.app.web.servlet;

import com.lanrovia.app.servlet.DefaultServlet;
import com.lanrovia.app.servlet.annotation.RequestMapping;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Registered for the exact path /app/error; request dispatch and use of the returned strings come
 * from DefaultServlet.
 */
@WebServlet(urlPatterns = "/app/error")
public class ErrorServlet extends DefaultServlet {

	private static final long serialVersionUID = 1L;

	@RequestMapping("/404")
	public String error_404(HttpServletRequest request, HttpServletResponse response) {
		return "html/app/error/404.html";
	}

	@RequestMapping("/500")
	public String error_500(HttpServletRequest request, HttpServletResponse response) {
		return "html/app/error/500.html";
	}

	@RequestMapping("/no_permission")
	public String error_no_permission(HttpServletRequest request, HttpServletResponse response) {
		return "html/app/error/no_permission.html";
	}

	@RequestMapping("/login_plugin_not_installed")
	public String error_login_plugin_not_installed(HttpServletRequest request, HttpServletResponse response) {
		return "html/app/error/login_plugin_not_installed.html";
	}

	@RequestMapping("/register_plugin_not_installed")
	public String error_register_plugin_not_installed(HttpServletRequest request, HttpServletResponse response) {
		return "html/app/error/register_plugin_not_installed.html";
	}

	@RequestMapping("/permission_plugin_not_installed")
	public String error_permission_plugin_not_installed(HttpServletRequest request, HttpServletResponse response) {
		return "html/app/error/permission_plugin_not_installed.html";
	}

}
