/*
 * An empty serializable class that declares no fields or methods.
 */
package com.lanrovia.app.bean.html;

import java.io.Serializable;

public class HtmlResourcesBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
