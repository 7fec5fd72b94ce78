package com.lanrovia.app.application.web;

import com.lanrovia.app.WebApplication;
import com.lanrovia.app.application.Application;

/**
 * Joins Application with the WebApplication interface and declares no members of its own.
 */
public abstract class WebApplicationListener extends Application implements WebApplication {

}
