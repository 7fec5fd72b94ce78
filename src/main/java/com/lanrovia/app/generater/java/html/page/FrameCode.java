/*
 * Renders the frame's component as a script object literal named AppFrame. The literal holds data,
 * computed, methods and mounted, built by the inherited PageBaseCode helpers. For non-Vue output
 * it also embeds a PageMain component reference and an inline template.
 */
package com.lanrovia.app.generater.java.html.page;

import com.lanrovia.app.bean.html.HtmlFrameBean;

public class FrameCode extends PageBaseCode {

	protected final HtmlFrameBean frame;

	public FrameCode(HtmlFrameBean frame) {
		this.frame = frame;
	}

	public StringBuffer getFrameMain(int tab, boolean isVue) {
		StringBuffer content = new StringBuffer();
		content.append(this.getTab(tab)).append("// 定义AppFrame").append("\n");
		content.append(this.getTab(tab)).append("let AppFrame = {").append("\n");

		if (!isVue) {
			// PageMain is registered here because appendPageLayout inserts a PageMain tag inside
			// any coos-frame-main layout.
			content.append(this.getTab(tab + 1)).append("components : { PageMain },").append("\n");
			content.append(this.getTab(tab + 1)).append("template : `").append("\n");
			// The template body is indented at tab itself, not tab plus one. It ends without a
			// newline, which is added here.
			content.append(this.getFrameTemplate(tab)).append("\n");
			content.append(this.getTab(tab + 1)).append("`,").append("\n");
		}

		content.append(this.getPageData(tab + 1, frame.getData())).append(",\n");
		content.append(this.getPageComputed(tab + 1, frame.getComputed())).append(",\n");
		content.append(this.getPageMethods(tab + 1, frame.getMethods())).append(",\n");

		content.append(this.getPageMounted(tab + 1, frame.getMounted())).append("\n");

		content.append(this.getTab(tab)).append("};").append("\n");
		return content;
	}

	public StringBuffer getFrameTemplate(int tab) {
		StringBuffer content = new StringBuffer();
		content.append(this.getTab(tab)).append("<coos-frame>").append("\n");
		// With null layouts the result is an empty coos-frame element.
		if (frame.getLayouts() != null) {
			this.appendPageLayout(tab + 1, content, frame.getLayouts());
		}
		content.append(this.getTab(tab)).append("</coos-frame>");
		return content;
	}
}
