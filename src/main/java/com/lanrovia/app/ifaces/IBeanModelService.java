/*
 * Declares turning a JSON object into an instance of the given class.
 */
package com.lanrovia.app.ifaces;

import com.alibaba.fastjson.JSONObject;

public interface IBeanModelService {

	<T> T toBean(Class<T> clazz, JSONObject json);

}
