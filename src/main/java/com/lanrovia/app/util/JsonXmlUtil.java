/*
 * Converts between fastjson objects and dom4j XML, and reads or writes whole files as UTF-8 text.
 * Writing walks a JSONObject recursively. Each key becomes an element, nested objects become child
 * elements, and arrays get an item attribute naming their repeated children; anything else becomes
 * element text. Reading reverses this: an element with no children yields its text, one with an
 * item attribute yields a JSONArray, and any other yields a JSONObject keyed by child names. Every
 * leaf read back is a string, so numbers and booleans come back as text.
 */
package com.lanrovia.app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.dom4j.Attribute;
import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultAttribute;
import org.xml.sax.SAXException;

public class JsonXmlUtil {

	private static final String ENCODING = "UTF-8";

	/**
	 * 将JSONObject对象转换成带格式的XML字符串
	 */
	public static String jsonToPrettyXml(JSONObject json) throws IOException, SAXException {
		Document document = jsonToDocument(json);
		OutputFormat format = OutputFormat.createPrettyPrint();

		format.setIndent(" ");
		// setIndentSize replaces the indent string set just above with this many spaces, so nested
		// elements end up indented by four spaces.
		format.setIndentSize(4);
		StringWriter formatXml = new StringWriter();
		XMLWriter writer = new XMLWriter(formatXml, format);
		writer.write(document);

		return formatXml.toString();
	}

	/**
	 * 将JSONObject对象转换成XML字符串
	 */
	public static String jsonToXml(JSONObject json) throws SAXException {
		return jsonToDocument(json).asXML();
	}

	/**
	 * 将JSONObject对象转换成Document对象
	 */
	public static Document jsonToDocument(JSONObject json) throws SAXException {
		// 创建xml
		Document document = DocumentHelper.createDocument();
		document.setXMLEncoding(ENCODING);
		for (String rootKey : json.keySet()) {
			Object object = json.get(rootKey);
			appendElementByObject(document, object, rootKey);
		}
		return document;
	}

	/**
	 * The element is created and attached before it is filled. A null value is not a JSON
	 * instance, so it becomes the text "null" and reads back as that string.
	 */
	private static void appendElementByObject(Branch parent, Object obj, String nodeName) {
		Element node = DocumentHelper.createElement(nodeName);
		parent.add(node);
		if (obj instanceof JSON) {
			JSON json = (JSON) obj;
			if (json instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) json;
				for (String key : jsonObject.keySet()) {
					Object value = jsonObject.get(key);
					appendElementByObject(node, value, key);
				}
			} else if (json instanceof JSONArray) {
				JSONArray array = (JSONArray) json;
				String key = nodeName;
				// The child name drops one trailing s: "users" gives item="user" and user
				// children, while a name without s, such as "data", is reused as it is.
				if (key.endsWith("s")) {
					key = key.substring(0, key.length() - 1);
				}
				Attribute attribute = new DefaultAttribute(ITEM_NAME, key);
				node.add(attribute);
				for (int i = 0; i < array.size(); i++) {
					Object value = array.get(i);
					appendElementByObject(node, value, key);
				}
			}
		} else {
			node.setText(String.valueOf(obj));
		}
	}

	/**
	 * Marks an element as an array; appendElementByObject writes it and elementToJson checks it.
	 */
	static String ITEM_NAME = "item";

	/**
	 * 将xml字符串转换成JSONObject
	 */
	public static JSONObject xmlToJson(String xml) throws DocumentException {
		JSONObject json = new JSONObject();

		SAXReader reader = new SAXReader();
		// do not resolve external entities or DTDs
		try {
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		Document document = reader.read(new StringReader(xml));

		Element root = document.getRootElement();
		// The root element's name becomes the only top-level key, e.g. <Bean><a>1</a></Bean> gives
		// {"Bean":{"a":"1"}}.
		json.put(root.getName(), elementToJson(root));

		return json;
	}

	public static Object elementToJson(Element element) {

		// This runs before the item attribute is read, so an empty array written as a childless
		// element reads back as an empty string, not as an empty array.
		if (element.elements().isEmpty()) {
			return element.getText();
		}

		JSONObject jsonObject = new JSONObject();

		JSONArray jsonArray = new JSONArray();

		String itemname = element.attributeValue(ITEM_NAME);
		JSON json = null;

		if (StringUtil.isEmpty(itemname)) {
			json = jsonObject;
		} else {
			json = jsonArray;
		}

		// In array mode child names are ignored and each child adds one entry in document order.
		// In object mode a repeated child name overwrites the earlier entry.
		for (Element e : element.elements()) {

			if (!StringUtil.isEmpty(itemname)) {
				Object res = elementToJson(e);
				if (res != null) {
					jsonArray.add(res);
				}
				continue;
			}

			if (e.elements().isEmpty()) {
				jsonObject.put(e.getName(), e.getText());
			} else {
				jsonObject.put(e.getName(), elementToJson(e));
			}
		}

		return json;
	}

	/**
	 * Both overloads read the whole resource into memory as UTF-8. The String overload resolves a
	 * relative path against the working directory.
	 */
	public static String fileToString(URL filePath) throws IOException {
		return IOUtils.toString(filePath,  ENCODING);
	}
	public static String fileToString(String filePath) throws IOException {
		return IOUtils.toString(Paths.get(filePath).toUri(),  ENCODING);
	}

	/**
	 * Replaces any existing content of the file, and commons-io creates missing parent
	 * directories.
	 */
	public static void stringToFile(String content, String filePath) throws IOException {
		FileUtils.writeStringToFile(Paths.get(filePath).toFile(), content, ENCODING);
	}
	public static void stringToFile(String content, URL filePath) throws IOException {
		// Only the URL path is used, with escapes such as %20 decoded.
		FileUtils.writeStringToFile(FileUtils.toFile(filePath), content, ENCODING);
	}
	public static void stringToFile(String content, File file) throws IOException {
		FileUtils.writeStringToFile(file, content, ENCODING);
	}
	
	
}
