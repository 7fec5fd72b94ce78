package com.lanrovia.app.web.servlet;

import com.lanrovia.app.servlet.DefaultServlet;

import javax.servlet.annotation.WebServlet;

/**
 * Every path under /app/data goes through DefaultServlet's handling.
 */
@WebServlet(urlPatterns = "/app/data/*")
public class DataServlet extends DefaultServlet {

	private static final long serialVersionUID = 1L;

}
