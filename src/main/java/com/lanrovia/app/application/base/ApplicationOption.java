/*
 * Builds lists of OptionBean choices, either for a named dictionary or, for the special name
 * "_urls", from every page route and service request mapping in the context. A dictionary option
 * of type TABLE, SERVICE or DAO is expanded into many entries by running a query, a service or a
 * DAO. Any other option is copied over as a single literal entry. Rows from those sources are
 * renamed to the standard option fields through getKeyNameMap and then converted in toOptions. A
 * failing source prints its exception and adds nothing, so the remaining options are still
 * returned.
 */
package com.lanrovia.app.application.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.DictionaryBean;
import com.lanrovia.app.bean.DictionaryOptionBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.bean.OptionBean;
import com.lanrovia.bean.ResultBean;
import com.lanrovia.client.ClientSession;
import com.lanrovia.param.DataParam;
import com.lanrovia.service.IService;
import com.lanrovia.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ApplicationOption extends ApplicationService {

    /**
     * Pages are added before services, and each entry is built from a route or request mapping
     * plus its comment. Without a context the list is empty.
     */
    public List<OptionBean> getUrls() {
        List<OptionBean> options = new ArrayList<OptionBean>();
        if (getContext() != null) {
            List<HtmlPageBean> pages = getContext().get(HtmlPageBean.class);
            if (pages != null) {
                for (HtmlPageBean page : pages) {
                    options.add(new OptionBean(page.getRoute(), page.getComment()));
                }
            }
            List<ServiceBean> services = getContext().get(ServiceBean.class);
            if (services != null) {
                for (ServiceBean service : services) {
                    options.add(new OptionBean(service.getRequestmapping(), service.getComment()));
                }
            }
        }
        return options;
    }

    @Override
    public List<OptionBean> getOptions(String name) {
        // Without a session, table queries run with an empty parameter map, and services and DAOs
        // receive a null session inside their DataParam.
        return getOptions(name, null);
    }

    @Override
    public List<OptionBean> getOptions(String name, ClientSession session) {

        if (StringUtil.isEmpty(name)) {
            return new ArrayList<OptionBean>();
        }
        // "_urls" is matched case-insensitively and checked before the dictionary lookup, so a
        // dictionary with that name is never reached.
        if (name.equalsIgnoreCase("_urls")) {
            return getUrls();
        }
        // An unknown name gives an empty list rather than null.
        DictionaryBean dictionary = getContext().get(DictionaryBean.class, name);
        if (dictionary != null) {
            return getDictionaryOptions(dictionary, session);
        }

        return new ArrayList<OptionBean>();
    }

    /**
     * Entries are appended in the dictionary's option order, and each source option may add zero
     * or many entries.
     */
    public List<OptionBean> getDictionaryOptions(DictionaryBean dictionary, ClientSession session) {

        List<OptionBean> list = new ArrayList<OptionBean>();
        if (dictionary.getOptions() != null) {
            for (int i = 0; i < dictionary.getOptions().size(); i++) {
                DictionaryOptionBean option = dictionary.getOptions().get(i);
                String type = option.getType();
                // Switching on a null String throws NullPointerException, so a null type becomes
                // "" and falls to the literal default case.
                type = type == null ? "" : type;
                List<OptionBean> options;
                // The type match is case-sensitive, so "table" is handled as a literal option.
                switch (type) {
                    case "TABLE":
                        options = getTableOptions(option, session);
                        list.addAll(options);
                        break;
                    case "SERVICE":
                        options = getServiceOptions(option, session);
                        list.addAll(options);
                        break;
                    case "DAO":
                        options = getDaoOptions(option, session);
                        list.addAll(options);
                        break;
                    default:
                        // Round-tripping through JSON copies each option field into the OptionBean
                        // property with the same name.
                        JSONObject json = (JSONObject) JSON.toJSON(option);

                        OptionBean one = json.toJavaObject(OptionBean.class);
                        list.add(one);
                        break;
                }
            }
        }
        return list;
    }

    public List<OptionBean> getTableOptions(DictionaryOptionBean option, ClientSession session) {

        List<OptionBean> list = new ArrayList<OptionBean>();

        String name = option.getTablename();
        if (StringUtil.isEmpty(name)) {
            return list;
        }
        TableBean table = getTable(name);
        if (table == null) {
            return list;
        }

        String tablename;
        try {
            // An empty map is passed, so no request or session data affects which real table name
            // is chosen.
            tablename = getRealtablename(table, new HashMap<String, Object>());

            StringBuffer sql = new StringBuffer();
            // The leading constant lets every mapped column be appended with a comma. For example,
            // with value "id" and text "name" set, the columns are id, name, parent, image,
            // fonticon, color, url and html, in HashMap order.
            sql.append("SELECT 1 ");

            Map<String, String> key_name_map = getKeyNameMap(option);

            for (String key : key_name_map.keySet()) {
                sql.append(" , " + key_name_map.get(key));
            }
            sql.append(" FROM ");
            sql.append(tablename);
            sql.append(" ");

            Map<String, Object> param = new HashMap<String, Object>();
            if (session != null) {
                // The session cache map itself serves as the query parameters.
                param = session.getCache();
            }
            IService service = getService(table, new JSONObject());
            List<Map<String, Object>> result = service.queryList(sql.toString(), param);

            // If anything above throws, list is still the empty list created at the start.
            list = toOptions(option, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Maps each of the eight standard option keys to the column or field name configured on the
     * option, falling back to the key itself when that setting is null or empty. For example, an
     * option with value "id" and an empty text gives value→id and text→text.
     */
    public Map<String, String> getKeyNameMap(DictionaryOptionBean option) {

        JSONObject json = (JSONObject) JSON.toJSON(option);
        String[] keys = { "value", "text", "parent", "image", "fonticon", "color", "url", "html" };

        Map<String, String> key_name_map = new HashMap<String, String>();
        for (String key : keys) {
            if (json.get(key) == null || StringUtil.isEmpty(json.getString(key))) {
                key_name_map.put(key, key);
            } else {
                key_name_map.put(key, json.getString(key));
            }
        }
        return key_name_map;
    }

    public List<OptionBean> getServiceOptions(DictionaryOptionBean option, ClientSession session) {

        List<OptionBean> list = new ArrayList<OptionBean>();

        // For service options the tablename field holds the service name.
        String name = option.getTablename();
        if (StringUtil.isEmpty(name)) {
            return list;
        }

        ServiceBean service = getContext().get(ServiceBean.class, name);
        if (service == null) {
            return list;
        }

        JSONObject json = new JSONObject();
        // The service gets empty JSON data, so only the session can shape its result.
        DataParam param = new DataParam(json, session);

        try {
            Object result = invokeService(service, param);
            list = toOptions(option, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<OptionBean> getDaoOptions(DictionaryOptionBean option, ClientSession session) {

        List<OptionBean> list = new ArrayList<OptionBean>();

        // For DAO options the tablename field holds the DAO name.
        String name = option.getTablename();
        if (StringUtil.isEmpty(name)) {
            return list;
        }

        DaoBean dao = getContext().get(DaoBean.class, name);
        if (dao == null) {
            return list;
        }

        JSONObject json = new JSONObject();
        DataParam param = new DataParam(json, session);

        try {
            Object result = invokeDao(dao, param);
            list = toOptions(option, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * A ResultBean is unwrapped through getValue and handled again, and a List becomes a
     * JSONArray. Any other non-null result leaves the array empty and yields no options.
     */
    public List<OptionBean> toOptions(DictionaryOptionBean option, Object result) {

        if (result == null) {
            return new ArrayList<OptionBean>();
        }
        JSONArray array = new JSONArray();
        if (result instanceof List) {
            array = (JSONArray) JSON.toJSON(result);
        } else if (result instanceof ResultBean) {
            ResultBean<?> res = (ResultBean<?>) result;
            return toOptions(option, res.getValue());
        }

        Map<String, String> key_name_map = getKeyNameMap(option);

        // Each row gets the standard keys filled from its mapped columns, and a missing column
        // puts null. For example, the row {id:3, name:"A"} with value→id and text→name gains
        // value=3 and text="A" before conversion.
        for (int i = 0; i < array.size(); i++) {
            JSONObject one = array.getJSONObject(i);
            for (String key : key_name_map.keySet()) {
                Object value = one.get(key_name_map.get(key));
                one.put(key, value);
            }
        }
        return array.toJavaList(OptionBean.class);
    }
}
