/*
 * Converts a JSON object into a bean of the requested class; a null object is treated as empty.
 */
package com.lanrovia.app.application;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.helper.BeanHelper;
import com.lanrovia.app.ifaces.IBeanModelService;

import javax.annotation.Resource;

@Resource
public class BeanModelService implements IBeanModelService {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T toBean(Class<T> beanClass, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		T bean;
		// ServiceBean and DaoBean are built by BeanHelper, and any other class is mapped by
		// fastjson's toJavaObject.
		if (beanClass.equals(ServiceBean.class)) {
			bean = (T) BeanHelper.toService(json);
		} else if (beanClass.equals(DaoBean.class)) {
			bean = (T) BeanHelper.toDao(json);
		} else {
			bean = json.toJavaObject(beanClass);
		}
		return bean;
	}
}
