/*
 * Shared text builders that render a page's layout tree as template markup and its data, computed,
 * methods and mounted code as parts of a script object literal. Each getter returns a fresh buffer
 * with no trailing newline, and callers add the commas and newlines between parts. The tab
 * argument is a count of leading tab characters used for indenting.
 */
package com.lanrovia.app.generater.java.html.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lanrovia.app.bean.html.page.AttrBean;
import com.lanrovia.app.bean.html.page.EventBean;
import com.lanrovia.app.bean.html.page.LayoutBean;
import com.lanrovia.app.bean.html.page.MethodBean;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PageBaseCode {

	public void appendPageLayout(int tab, StringBuffer content, List<LayoutBean> layouts) {
		if (layouts == null) {
			return;
		}
		for (LayoutBean layout : layouts) {

			// Text nodes emit their text verbatim on their own line, with no tag and no recursion
			// into children.
			if ("#text".equals(layout.tag)) {
				content.append(this.getTab(tab)).append(layout.text).append("\n");
				continue;
			}

			// The trailing space after the tag name means a tag with no attributes renders as
			// "<div >".
			content.append(this.getTab(tab)).append("<" + layout.tag + " ");

			if (layout.getAttrs() != null) {
				List<AttrBean> attrs = layout.getAttrs();
				for (int i = 0; i < attrs.size(); i++) {
					AttrBean attr = attrs.get(i);
					// Attribute rules: a bound attribute becomes :name="bindName". A value of
					// exactly "true" or "false" becomes :name=true with no quotes, so it is passed
					// as a boolean. Any other non-empty value becomes name="value", and an empty
					// value yields the bare name.
					if (ObjectUtil.isTrue(attr.getIsBind())) {
						content.append(":");
						content.append(attr.getName());
						content.append("=\"");
						content.append(attr.getBindName());
						content.append("\"");
					} else if (StringUtil.isNotEmpty(attr.getValue())) {
						if (attr.getValue().equals("true") || attr.getValue().equals("false")) {
							content.append(":");
							content.append(attr.getName());
							content.append("=");
							content.append(attr.getValue());
						} else {
							content.append(attr.getName());
							content.append("=\"");
							content.append(attr.getValue());
							content.append("\"");
						}
					} else {
						content.append(attr.getName());
					}
					content.append(" ");
				}
			}

			if (layout.getEvents() != null) {
				List<EventBean> events = layout.getEvents();
				for (int i = 0; i < events.size(); i++) {
					EventBean event = events.get(i);
					// Events missing a type or a method are dropped silently.
					if (StringUtil.isEmpty(event.getType()) || StringUtil.isEmpty(event.getMethod())) {
						continue;
					}
					content.append("@");
					content.append(event.getType());
					content.append(".native=\"");
					content.append(event.getMethod());
					// A bare handler name gets "()" appended. For example, "save" renders as
					// @click.native="save()", while "save(1)" is kept as is.
					if (event.getMethod().indexOf("(") < 0) {
						content.append("()");
					}
					content.append("\"");
					content.append(" ");
				}
			}

			content.append(">").append("\n");

			boolean hasSub = false;
			if (layout.getLayouts() != null && layout.getLayouts().size() > 0) {
				hasSub = true;
			}

			// A table column with children wraps them in a scoped-slot template, so the children
			// sit two levels deeper. Without children, or for other tags, the children are nested
			// one level deeper.
			if ("el-table-column".equals(layout.tag) && hasSub) {
				content.append(this.getTab(tab + 1)).append("<template slot-scope=\"scope\" >").append("\n");
				this.appendPageLayout(tab + 2, content, layout.getLayouts());
				content.append(this.getTab(tab + 1)).append("</template>");
				content.append("\n");
			} else {
				this.appendPageLayout(tab + 1, content, layout.getLayouts());
			}

			// The PageMain tag is inserted after any children of coos-frame-main, one level
			// deeper.
			if (layout.getTag() != null && layout.getTag().equals("coos-frame-main")) {
				content.append("\n");
				content.append(this.getTab(tab + 1)).append("<PageMain></PageMain>").append("\n");
			}
			content.append(this.getTab(tab)).append("</" + layout.tag + ">").append("\n");
		}
	}

	public StringBuffer getPageData(int tab, JSONObject data) {
		StringBuffer content = new StringBuffer();

		// A null data object renders as "return {}".
		if (data == null) {
			data = new JSONObject();
		}

		List<SerializerFeature> features = new ArrayList<SerializerFeature>();
		features.add(SerializerFeature.WriteNullListAsEmpty);
		features.add(SerializerFeature.WriteNullStringAsEmpty);
		features.add(SerializerFeature.WriteNullNumberAsZero);
		features.add(SerializerFeature.WriteNullBooleanAsFalse);
		features.add(SerializerFeature.WriteMapNullValue);
		features.add(SerializerFeature.DisableCircularReferenceDetect);
		features.add(SerializerFeature.PrettyFormat);
		SerializerFeature[] sfs = new SerializerFeature[features.size()];
		// Null lists, strings, numbers and booleans are written as [], "", 0 and false, and null
		// map values are kept. Repeated references are written out in full rather than as
		// references. The pretty-printed JSON is not re-indented to tab.
		String dataJSON = JSON.toJSONString(data, features.toArray(sfs));

		content.append(this.getTab(tab)).append("data() { ").append("\n");
		content.append(this.getTab(tab + 1)).append("return ");
		content.append(dataJSON);
		content.append(";\n");
		content.append(this.getTab(tab)).append("}");
		return content;
	}

	public StringBuffer getPageComputed(int tab, List<MethodBean> computed) {
		StringBuffer content = new StringBuffer();

		content.append(this.getTab(tab)).append("computed : {").append("\n");
		if (computed != null) {
			for (int i = 0; i < computed.size(); i++) {
				MethodBean one = computed.get(i);
				// Each code block is indented one level past tab by appendCode.
				this.appendCode(tab, content, one.getCode());
				// A comma follows every block except the last, with no newline after it.
				if (i == computed.size() - 1) {
					content.append("");
				} else {
					content.append(",");
				}
			}
		}
		content.append("\n");
		content.append(this.getTab(tab)).append("}");
		return content;
	}

	public StringBuffer getPageMethods(int tab, List<MethodBean> methods) {
		StringBuffer content = new StringBuffer();

		content.append(this.getTab(tab)).append("methods : {").append("\n");
		if (methods != null) {
			for (int i = 0; i < methods.size(); i++) {
				MethodBean one = methods.get(i);
				this.appendCode(tab, content, one.getCode());
				if (i == methods.size() - 1) {
					content.append("");
				} else {
					content.append(",");
				}
			}
		}
		content.append("\n");
		content.append(this.getTab(tab)).append("}");
		return content;
	}

	public StringBuffer getPageMounted(int tab, String mounted) {
		StringBuffer content = new StringBuffer();

		content.append(this.getTab(tab)).append("mounted(){").append("\n");

		content.append("\n");
		if (StringUtil.isNotEmpty(mounted)) {

			// The code strips a surrounding function header and braces so only the body is kept.
			// For example, "mounted(){ load(); }" becomes " load(); ".
			if (mounted.indexOf("{") > 0) {
				mounted = mounted.substring(mounted.indexOf("{") + 1);
			}

			if (mounted.indexOf("}") >= 0) {
				mounted = mounted.substring(0, mounted.lastIndexOf("}"));
			}

			this.appendCode(tab, content, mounted);
		}

		content.append("\n");
		content.append(this.getTab(tab)).append("}");
		return content;
	}

	public void appendCode(int tab, StringBuffer content, String code) {
		if (StringUtil.isEmpty(code)) {
			return;
		}

		// Every line gets tab+1 tabs, and newlines go only between lines. For example, "a\nb" at
		// tab 1 gives "\t\ta\n\t\tb".
		String[] lines = code.split("\n");
		for (int i = 0; i < lines.length; i++) {
			content.append(this.getTab(tab + 1)).append(lines[i]);
			if (i < lines.length - 1) {
				content.append("\n");
			}
		}

	}

	/**
	 * Zero or a negative count yields an empty string.
	 */
	public String getTab(int tab) {
		String res = "";
		for (int i = 0; i < tab; i++) {
			res += "\t";
		}
		return res;
	}
}
