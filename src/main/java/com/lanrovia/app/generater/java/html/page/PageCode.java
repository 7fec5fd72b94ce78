/*
 * Renders a page's component as a script object literal named PageMain, plus its markup wrapped in
 * a div. The same inherited PageBaseCode builders are used as for the frame.
 */
package com.lanrovia.app.generater.java.html.page;

import com.lanrovia.app.bean.html.HtmlPageBean;

public class PageCode extends PageBaseCode {

	protected final HtmlPageBean page;

	public PageCode(HtmlPageBean page) {
		this.page = page;
	}

	public StringBuffer getPageMain(int tab, boolean isVue) {
		StringBuffer content = new StringBuffer();
		content.append(this.getTab(tab)).append("// 定义PageMain").append("\n");
		content.append(this.getTab(tab)).append("let PageMain = {").append("\n");

		if (!isVue) {
			// In non-Vue output the template is read from the element with id page_main_template
			// at run time. That element is expected in the page HTML, not inlined here.
			content.append(this.getTab(tab + 1)).append("template : document.getElementById(\"page_main_template\") ,")
					.append("\n");
		}

		content.append(this.getPageData(tab + 1, page.getData())).append(",\n");
		content.append(this.getPageComputed(tab + 1, page.getComputed())).append(",\n");
		content.append(this.getPageMethods(tab + 1, page.getMethods())).append(",\n");

		content.append(this.getPageMounted(tab + 1, page.getMounted())).append("\n");

		content.append(this.getTab(tab)).append("};").append("\n");
		return content;
	}

	public StringBuffer getPageTemplate(int tab) {
		StringBuffer content = new StringBuffer();
		content.append(this.getTab(tab)).append("<div>").append("\n");
		if (page.getLayouts() != null) {
			this.appendPageLayout(tab + 1, content, page.getLayouts());
		}
		content.append(this.getTab(tab)).append("</div>");
		return content;
	}
}
