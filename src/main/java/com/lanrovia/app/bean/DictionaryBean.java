/*
 * Holds a dictionary under the DICTIONARY model type as a list of DictionaryOptionBean options.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;
import java.util.List;

@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.DICTIONARY)
public class DictionaryBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setOptions is called; the list is stored as given.
	 */
	private List<DictionaryOptionBean> options;

	public List<DictionaryOptionBean> getOptions() {
		return options;
	}

	public void setOptions(List<DictionaryOptionBean> options) {
		this.options = options;
	}

}
