package com.lanrovia.app.process.service;

import com.lanrovia.app.process.ServiceProcess;

/**
 * Entry step of a service: the first one in the list runs.
 */
public class StartProcess extends ServiceProcess {
}
