/*
 * Serializable model tagged BeanModelType.VUE that stores four directory strings, for server,
 * component, tool and view code. Each is read and replaced through plain accessors with no path
 * checks or defaults.
 */
package com.lanrovia.app.bean.html;

import com.lanrovia.app.annotation.Bean;
import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

@Bean(modelType = BeanModelType.VUE)
public class VueCodeBean extends com.lanrovia.app.bean.Bean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All four directory fields are private and null until set, and nothing in this class joins,
     * normalises or compares them.
     */
    private String serverdirectory;

    private String componentdirectory;

    private String tooldirectory;

    private String viewdirectory;


    public String getServerdirectory() {
        return serverdirectory;
    }

    public void setServerdirectory(String serverdirectory) {
        this.serverdirectory = serverdirectory;
    }

    public String getTooldirectory() {
        return tooldirectory;
    }

    public void setTooldirectory(String tooldirectory) {
        this.tooldirectory = tooldirectory;
    }

    public String getViewdirectory() {
        return viewdirectory;
    }

    public void setViewdirectory(String viewdirectory) {
        this.viewdirectory = viewdirectory;
    }

    public String getComponentdirectory() {
        return componentdirectory;
    }

    public void setComponentdirectory(String componentdirectory) {
        this.componentdirectory = componentdirectory;
    }
}
