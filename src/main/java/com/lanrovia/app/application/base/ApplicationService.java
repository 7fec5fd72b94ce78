/*
 * Supplies database-backed IService instances, invokes configured services, and writes service or
 * DAO results to an HTTP response. Every getService overload ends in getService(Database,
 * JSONObject), which resolves the real database from the request data and wraps that database's
 * data source in a new Service. The invokeService overloads resolve a ServiceBean by name and
 * build a DataParam where needed, then hand both to the engine. The responseResult methods take
 * the content type and result-resolve setting from the DAO or service, and formatOut decides
 * whether to wrap, serialize or stream the result.
 */
package com.lanrovia.app.application.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.factory.DataSourceFactory;
import com.lanrovia.app.factory.DatabaseFactory;
import com.lanrovia.bean.ResultBean;
import com.lanrovia.db.bean.Database;
import com.lanrovia.param.DataParam;
import com.lanrovia.service.IService;
import com.lanrovia.service.impl.Service;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ApplicationService extends ApplicationDao {

    @Override
    public IService getService(Database database, JSONObject data) throws Exception {
        if (database == null) {
            throw new Exception("database is null");
        }

        database = DatabaseFactory.getRealDatabase(database, data);

        return new Service(DataSourceFactory.getDBDataSource(database));
    }

    @Override
    public IService getService(Database database, Map<String, Object> data) throws Exception {
        // A null map becomes empty before the JSON conversion.
        data = data == null ? new HashMap<String, Object>() : data;
        return getService(database, (JSONObject) JSON.toJSON(data));
    }

    @Override
    public IService getService(TableBean table, JSONObject data) throws Exception {
        if (table == null) {
            throw new Exception("table is null");
        }
        return getService(table.getDatabasename(), data);
    }

    @Override
    public IService getService(JSONObject data) throws Exception {
        return getService("", data);
    }

    @Override
    public IService getService(String name, JSONObject data) throws Exception {
        // A name that getDatabase cannot resolve raises an exception that includes the name.
        Database database = getDatabase(name);
        if (database == null) {
            throw new Exception("database name [" + name + "] option does not exist.");
        }
        return getService(database, data);
    }

    @Override
    public <T> T invokeService(String name, DataParam param) throws Exception {
        // A name that is not found passes a null service on to the engine.
        ServiceBean service = getContext().get(ServiceBean.class, name);

        return invokeService(service, param);
    }

    @Override
    public <T> T invokeService(String name, HttpServletRequest request) throws Exception {
        ServiceBean service = getContext().get(ServiceBean.class, name);

        return invokeService(service, request);
    }

    @Override
    public <T> T invokeService(ServiceBean service, HttpServletRequest request) throws Exception {

        // getSession creates and stores a ClientSession when the HTTP session has none, so this
        // call always carries a session for a non-null request.
        return invokeService(service, new DataParam(request, getSession(request)));
    }

    @Override
    public <T> T invokeService(ServiceBean service, DataParam param) throws Exception {

        return engine.invoke(service, param);
    }

    @Override
    public void responseResult(DaoBean dao, Object result, HttpServletResponse response, boolean pretty)
            throws Exception {

        formatOut(dao.getResponsecontenttype(), dao.getResultresolve(), result, response, pretty);
    }

    @Override
    public void responseResult(ServiceBean service, Object result, HttpServletResponse response, boolean pretty)
            throws Exception {

        formatOut(service.getResponsecontenttype(), service.getResultresolve(), result, response, pretty);
    }

    /**
     * Wrapping in ResultBean happens only when no result resolve is set and the result is null, or
     * is neither a ResultBean nor a JSONObject holding "errcode". For example, a List result with
     * no resolve is sent as a serialized ResultBean whose value is that list.
     */
    private void formatOut(String contenttype, String resultresolve, Object result, HttpServletResponse response,
            boolean pretty) throws Exception {

        // The charset is set separately, so a custom content type without a charset still writes
        // UTF-8 text.
        response.setCharacterEncoding("UTF-8");

        if (StringUtil.isEmpty(contenttype)) {
            response.setContentType("application/json;charset=UTF-8");
        } else {
            response.setContentType(contenttype);
        }

        Object out = null;

        boolean shouldResult = false;

        if (StringUtil.isEmpty(resultresolve)) {
            if (result == null) {
                shouldResult = true;
            } else if (!(result instanceof ResultBean)) {
                shouldResult = true;
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    // A JSONObject carrying "errcode" already has an error shape and is sent
                    // unwrapped.
                    if (jsonObject.get("errcode") != null) {
                        shouldResult = false;
                    }
                }
            }
        }
        if (shouldResult) {
            ResultBean<Object> res = new ResultBean<Object>();
            res.setValue(result);
            result = res;
        }
        if (result != null) {
            // Values that ObjectUtil.isBaseType accepts, and byte arrays, skip JSON serialization.
            if (ObjectUtil.isBaseType(result)) {
                out = result;
            } else if (result instanceof byte[]) {
                out = result;
            } else {
                // Null lists, strings, numbers and booleans become [], "", 0 and false, and null
                // map entries are kept. Circular-reference detection is off, so a repeated object
                // is written in full rather than as a "$ref" reference.
                List<SerializerFeature> features = new ArrayList<SerializerFeature>();
                features.add(SerializerFeature.WriteNullListAsEmpty);
                features.add(SerializerFeature.WriteNullStringAsEmpty);
                features.add(SerializerFeature.WriteNullNumberAsZero);
                features.add(SerializerFeature.WriteNullBooleanAsFalse);
                features.add(SerializerFeature.WriteMapNullValue);
                features.add(SerializerFeature.DisableCircularReferenceDetect);
                if (pretty) {
                    features.add(SerializerFeature.PrettyFormat);
                }

                SerializerFeature[] sfs = new SerializerFeature[features.size()];
                out = JSON.toJSONString(result, features.toArray(sfs));
            }
        }

        // A null result with a result resolve set writes no body, and only the buffer is flushed.
        // A byte array is written as it is.
        if (out instanceof byte[]) {
            // The stream or writer is closed after one write, so nothing can be appended to the
            // body afterwards.
            OutputStream stream = response.getOutputStream();
            stream.write((byte[]) out);
            stream.close();
        } else if (out != null) {
            PrintWriter writer = response.getWriter();
            writer.print(out);
            writer.close();
        }

        response.flushBuffer();
    }
}
