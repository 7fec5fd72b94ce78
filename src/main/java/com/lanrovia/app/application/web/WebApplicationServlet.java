package com.lanrovia.app.application.web;

/**
 * Adds nothing to WebApplicationServletBind and exists as a layer in the hierarchy.
 */
public abstract class WebApplicationServlet extends WebApplicationServletBind {

}
