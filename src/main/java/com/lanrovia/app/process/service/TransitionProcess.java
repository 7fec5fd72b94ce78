package com.lanrovia.app.process.service;

import com.lanrovia.app.process.ServiceProcess;

/**
 * Service process step that passes its input on; no fields of its own.
 */
public class TransitionProcess extends ServiceProcess {
}
