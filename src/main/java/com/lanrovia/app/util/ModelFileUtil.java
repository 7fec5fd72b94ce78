/*
 * Turns model text in JSON, XML or YAML into beans and back, going through a fastjson JSONObject
 * in both directions. textToBean parses the text and hands the object to a BeanModelService.
 * beanToText serialises a bean to JSON and renders it again in the requested format. XML content
 * sits under a root element named Bean both ways, and the file-name helpers map an extension to
 * one of TYPES.
 */
package com.lanrovia.app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lanrovia.app.application.BeanModelService;
import com.lanrovia.app.ifaces.IBeanModelService;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import org.slf4j.Logger;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class ModelFileUtil {

	static Logger log = LogUtil.get();

	/**
	 * Matched against file extensions without regard to case; yuml is the only YAML extension
	 * listed.
	 */
	public static String[] TYPES = new String[] { "json", "xml", "yuml" };

	public static <T> T textToBean(Class<T> clazz, String text, String type) {

		Yaml yaml = new Yaml(new SafeConstructor());

		if (StringUtil.isEmpty(type)) {
			type = "";
		}
		JSONObject result = null;
		if (StringUtil.isEmpty(text)) {
			result = new JSONObject();
		} else {
			try {
				// Any type other than json or xml, including empty or yuml, is parsed as YAML.
				switch (type.toUpperCase()) {
				case "JSON":
					result = JSONObject.parseObject(text);
					break;
				case "XML":
					JSONObject jsonBean = JsonXmlUtil.xmlToJson(text);
					result = jsonBean.getJSONObject("Bean");
					break;
				default:
					// SafeConstructor limits YAML to standard types. A top level that is not a
					// mapping fails this cast and lands in the catch below.
					result = (JSONObject) JSONObject.toJSON(yaml.load(text));
					break;
				}

			} catch (StackOverflowError e) {
				result = new JSONObject();
				log.error("text to bean text:" + text);
				log.error("text to bean class:" + clazz);
				e.printStackTrace();
			} catch (Exception e) {
				result = new JSONObject();
				log.error("text to bean text:" + text);
				log.error("text to bean class:" + clazz);
				e.printStackTrace();
			}
		}
		return jsonToBean(clazz, result);
	}

	/**
	 * Returns null when the service throws, after printing the stack trace.
	 */
	public static <T> T jsonToBean(Class<T> clazz, JSONObject json) {
		try {
			IBeanModelService beanModelService = new BeanModelService();
			return beanModelService.toBean(clazz, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String beanToText(Object bean, String type) {

		Yaml yaml = new Yaml();

		String result = "";

		String text = null;
		try {
			// Serialising and parsing back turns the bean into plain maps. Circular reference
			// detection is off, so shared objects are written out in full.
			text = JSON.toJSONString(bean, SerializerFeature.DisableCircularReferenceDetect,
					SerializerFeature.PrettyFormat, SerializerFeature.SortField);
			JSONObject json = JSONObject.parseObject(text);
			if (StringUtil.isEmpty(type)) {
				type = "";
			}

			switch (type.toUpperCase()) {
			case "JSON":
				result = json.toJSONString();
				break;
			case "XML":
				JSONObject jsonBean = new JSONObject();
				jsonBean.put("Bean", json);
				result = JsonXmlUtil.jsonToPrettyXml(jsonBean);
				break;
			default:
				result = yaml.dumpAsMap(json);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the TYPES entry in lower case, e.g. "Model.XML" gives "xml". Empty names and other
	 * extensions give null.
	 */
	public static String getTypeByFileName(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (String type : TYPES) {
			if (name.toUpperCase().endsWith("." + type.toUpperCase())) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Strips only a known extension at the last dot, e.g. "a.b.json" gives "a.b", while "a.txt"
	 * comes back unchanged.
	 */
	public static String getNameByFileName(String name) {
		if (StringUtil.isEmpty(name)) {
			return name;
		}
		for (String type : TYPES) {
			if (name.toUpperCase().endsWith("." + type.toUpperCase())) {
				return name.substring(0, name.lastIndexOf("."));
			}
		}
		return name;
	}

}
