/*
 * An empty serializable class that declares no fields or methods.
 */
package com.lanrovia.app.bean.html.page;

import java.io.Serializable;

public class UIBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
