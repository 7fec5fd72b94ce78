/*
 * An empty serializable class that declares no fields or methods.
 */
package com.lanrovia.app.bean;

import java.io.Serializable;

public class MaintainUserBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
