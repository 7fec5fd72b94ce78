/*
 * Calls one handler method for one request by reflection. It builds an argument for each parameter
 * from its declared type, invokes the method, and turns the return value into a forward or a JSON
 * body. The order in invoke is fixed: arguments first, then the call, then the shared map's
 * entries copied to request attributes, then the response. This order lets a forwarded page see
 * what the handler put in the map. Each instance holds the objects of a single request.
 */
package com.lanrovia.app.servlet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.RequestUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MethodCaller {

    private final Object object;
    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final Method method;
    /**
     * Handed to every Map-typed parameter; entries the handler adds become request attributes
     * after the call.
     */
    private final Map<String, Object> map = new HashMap<>();

    public MethodCaller(Object object, HttpServletRequest request, HttpServletResponse response, Method method) {
        this.object = object;
        this.request = request;
        this.response = response;
        this.method = method;
    }

    private Map<String, Object> getParam() {

        Map<String, Object> param = new HashMap<>();
        // Only the first value of a repeated parameter is kept, and a name with no values maps to
        // null.
        Map<String, String[]> parameterMap = request.getParameterMap();
        for (String name : parameterMap.keySet()) {
            String values[] = parameterMap.get(name);
            param.put(name, null);
            if (values != null && values.length > 0) {
                String value = values[0];
                try {
                    // A value that GBK cannot encode but ISO-8859-1 can is taken to be UTF-8
                    // bytes read as ISO-8859-1, and is decoded again. Any exception leaves the
                    // value as it was.
                    if (!Charset.forName("GBK").newEncoder().canEncode(value)
                            && Charset.forName("ISO-8859-1").newEncoder().canEncode(value)) {
                        try {
                            value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                }
                param.put(name, value);
            }
        }
        return param;
    }

    private String getBody() {
        return RequestUtil.getBody(request);
    }

    private Object[] getArgs() {

        // Types are tested in a fixed order, and a parameter is bound by the first test it passes:
        // request, response, Map, String, then anything else.
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];

        Map<String, Object> param = null;
        String body = null;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (HttpServletRequest.class.isAssignableFrom(type)) {
                args[i] = request;
            } else if (HttpServletResponse.class.isAssignableFrom(type)) {
                args[i] = response;
            } else if (Map.class.isAssignableFrom(type)) {
                args[i] = map;
            } else if (String.class.isAssignableFrom(type)) {
                // The body is read once, and the same string goes to every String parameter.
                if (body == null) {
                    body = getBody();
                }
                args[i] = body;
            } else {

                // All other types are filled from the request parameters, converted to a JSON
                // object and then to the parameter type. If conversion throws, the slot stays
                // null, and a null in a primitive slot makes method.invoke throw
                // IllegalArgumentException.
                if (param == null) {
                    param = getParam();
                }
                try {
                    args[i] = JSON.toJavaObject((JSON) JSON.toJSON(param), type);
                } catch (Exception e) {

                }
            }
        }

        return args;
    }

    public void invoke() throws ServletException, IOException {
        /**
         * 获取请求参数
         */

        Object args[] = getArgs();

        try {
            Object result = method.invoke(object, args);

            // Attributes are set after the handler returns and before any forward.
            for (String name : map.keySet()) {
                request.setAttribute(name, map.get(name));
            }

            if (result != null) {
                // A String result is a forward path. "app-html:index.html" forwards to
                // "/html/app/index.html". The replace removes every occurrence of the prefix, not
                // just the leading one.
                if (result instanceof String) {
                    String path = String.valueOf(result);
                    if (path.startsWith("app-html:")) {
                        path = path.replace("app-html:", "");
                        request.getRequestDispatcher("/html/app/" + path).forward(request, response);
                    } else if (path.startsWith("app-plugin-html:")) {
                        path = path.replace("app-plugin-html:", "");
                        request.getRequestDispatcher("/html/app/plugin/" + path).forward(request, response);
                    } else {
                        // Other strings are forwarded as given, with a leading slash added when
                        // missing, so "user/list.jsp" goes to "/user/list.jsp".
                        request.getRequestDispatcher(path.startsWith("/") ? path : "/" + path).forward(request, response);
                    }
                } else {
                    // Any non-null result that is not a String is written as JSON and the writer
                    // is closed. A null result writes nothing.
                    PrintWriter out = response.getWriter();
                    out.println(JSONObject.toJSONString(result));
                    out.close();
                }
            }
        } catch (NullPointerException e) {
            // Only a NullPointerException thrown directly in this block lands here. One thrown
            // inside the handler arrives wrapped in InvocationTargetException and is unwrapped to
            // its cause below.
            throw new ServletException(e);
        } catch (Exception e) {
            /**
             * controller调用时发生的所有异常都在invoke 中捕获 所以要这样写
             */
            throw new ServletException(e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }
}
