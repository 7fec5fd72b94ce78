/*
 * Turns custom processor beans of type CLASS into JSON entries for the code templates. Each
 * accepted bean adds one processor object to $processors. When its variable name is new, it also
 * adds one property describing its class to $propertys. init walks the list and calls append for
 * each bean, and both arrays are changed in place.
 */
package com.lanrovia.app.generater.java;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.CustomProcessorBean;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.List;

public class ProcessorPropertyUtil {
	public static void init(JSONArray $propertys, List<CustomProcessorBean> processors, JSONArray $processors) {
		if (processors == null || processors.size() == 0) {
			return;
		}

		for (CustomProcessorBean customProcessorBean : processors) {
			append(customProcessorBean, $propertys, $processors);
		}
	}

	public static void append(CustomProcessorBean customProcessorBean, JSONArray $propertys, JSONArray $processors) {

		if (customProcessorBean == null) {
			return;
		}

		// Beans are skipped unless their type is CLASS (ignoring case) and both the processor
		// class name and the method are non-empty.
		if (StringUtil.isEmpty(customProcessorBean.getType())
				|| !"CLASS".equalsIgnoreCase(customProcessorBean.getType())) {
			return;
		}

		if (StringUtil.isEmpty(customProcessorBean.getProcessor())) {
			return;
		}
		if (StringUtil.isEmpty(customProcessorBean.getMethod())) {
			return;
		}

		String $classname = customProcessorBean.getProcessor();
		String $pack = "";
		// Splits at the last dot, so "com.x.FooProcessor" gives package "com.x" and class
		// "FooProcessor". A name with no dot, or one starting with a dot, keeps an empty package.
		if ($classname.indexOf(".") > 0) {
			$pack = $classname.substring(0, $classname.lastIndexOf("."));
			$classname = $classname.substring($classname.lastIndexOf(".") + 1);
		}
		// Lowercases only the first letter, for example "FooProcessor" becomes "fooProcessor", and
		// this is used as the variable name.
		String $name = $classname.substring(0, 1).toLowerCase() + $classname.substring(1);

		String $method = customProcessorBean.getMethod();

		// An empty param is stored as null rather than as an empty string.
		String $param = null;
		if (StringUtil.isNotEmpty(customProcessorBean.getParam())) {
			$param = customProcessorBean.getParam();
		}

		JSONObject $processor = (JSONObject) JSON.toJSON(customProcessorBean);
		$processor.put("method", $method);
		$processor.put("param", $param);
		$processor.put("name", $name);
		$processor.put("ignoreexception", ObjectUtil.isTrue(customProcessorBean.getIgnoreexception()));

		$processors.add($processor);

		// Properties are matched by variable name alone, so processors sharing a simple class name
		// share one property entry, and the first entry's package wins.
		boolean find = false;
		for (int n = 0; n < $propertys.size(); n++) {
			JSONObject $property = $propertys.getJSONObject(n);
			if ($property.getString("$name").equals($name)) {
				find = true;
			}
		}
		if (!find) {
			JSONObject $property = new JSONObject();
			$property.put("$package", $pack);
			$property.put("$classname", $classname);
			$property.put("$name", $name);
			$propertys.add($property);
		}

	}

}
