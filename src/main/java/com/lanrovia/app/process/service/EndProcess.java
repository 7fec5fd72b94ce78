/*
 * Marker subclass of ServiceProcess that adds no fields or behavior.
 */
package com.lanrovia.app.process.service;

import com.lanrovia.app.process.ServiceProcess;

public class EndProcess  extends ServiceProcess{
}
