package com.lanrovia.app.application.base;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.JexlBean;
import com.lanrovia.app.variable.VariableHelper;
import com.lanrovia.jexl.JexlProcessor;
import com.lanrovia.util.LogUtil;

import java.io.File;

import org.slf4j.Logger;

/**
 * One JexlProcessor per instance holds the context and scripts for every evaluation made through
 * it.
 */
public abstract class ApplicationScript extends ApplicationOption {

    static Logger logger = LogUtil.get();

    private JexlProcessor jexlProcessor = new JexlProcessor();

    @Override
    public Object getValueByJexlScript(String jexlScript, JSONObject data) {
        return VariableHelper.getJexlValue(jexlScript, data, jexlProcessor);
    }

    /**
     * Exposes the app's AES key to scripts as "AES_KEY". This needs context set first, and without
     * an app the variable is never set. Each jexl model's script is registered under its scriptname.
     */
    public void installJexlProcessor() {
        if (context.getApp() != null) {
            jexlProcessor.setContext("AES_KEY", context.getApp().getAeskey());
        }
        for (JexlBean b : context.get(JexlBean.class)) {
            setJexlScriptText(b.getScriptname(), b.getScript());
        }
    }

    @Override
    public JexlProcessor getJexlProcessor() {
        return jexlProcessor;
    }

    @Override
    public void setJexlScriptText(String key, String scriptText) {
        jexlProcessor.setJexlScriptText(key, scriptText);
    }

    @Override
    public void setJexlScriptFile(String key, File scriptFile) {
        jexlProcessor.setJexlScriptFile(key, scriptFile);
    }

    @Override
    public void setJexlScript(String key, Object jexlScript) {
        jexlProcessor.setJexlScript(key, jexlScript);
    }

}
