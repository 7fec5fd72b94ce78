/*
 * Per-user state: a login flag tied to a UserBean, and a fastjson JSONObject used as a
 * string-keyed cache. doLogin and doLogout keep the flag in step with the user, and destroy resets
 * both and empties the cache. set/get and setCache/getCache are aliases over the same map.
 */
package com.lanrovia.client;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.bean.UserBean;

import java.io.Serializable;

/**
 * 客户端Session
 *
 */
public class ClientSession implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@Override
	public ClientSession clone() throws CloneNotSupportedException {
		ClientSession session = (ClientSession) super.clone();
		// super.clone already copies these fields; of them, only the cache is replaced, by the
		// result of its own clone().
		session.login = this.login;
		session.user = this.user;
		session.cache = this.cache.clone();
		return session;
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		this.cache.clear();
		this.user = null;
		this.login = false;
	}

	/********** 用户登录 ***********************************************/
	private boolean login;

	/**
	 * 是否登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return login;
	}

	/**
	 * 登录
	 * 
	 * @param user
	 */
	public void doLogin(UserBean user) {
		this.user = user;
		// Passing null acts as a logout: user becomes null and login becomes false.
		this.login = (user != null);
	}

	/**
	 * 注销
	 */
	public void doLogout() {
		this.user = null;
		this.login = false;
	}

	/**
	 * 用户信息
	 */
	private UserBean user;

	public UserBean getUser() {
		return user;
	}

	/***** 缓存 *********************************************************/

	/**
	 * 缓存
	 */
	private JSONObject cache = new JSONObject();

	/**
	 * @return the cache
	 */
	public JSONObject getCache() {
		return cache;
	}

	/**
	 * 缓存一个值
	 * 
	 * @param key
	 * @param value
	 */
	public void setCache(String key, Object value) {
		this.cache.put(key, value);
	}

	public void set(String key, Object value) {
		this.cache.put(key, value);
	}

	public Object get(String key) {
		return getCache(key);
	}

	public <T> T get(String key, Class<T> clazz) {
		return getCache(key, clazz);
	}

	/**
	 * 获取一个值
	 * 
	 * @param key
	 * @return
	 */
	public Object getCache(String key) {
		return this.cache.get(key);
	}

	/**
	 * 获取一个值
	 * 
	 * @param key
	 * @param clazz
	 * @return
	 */
	public <T> T getCache(String key, Class<T> clazz) {
		// fastjson converts the stored value to clazz when it is read, rather than casting it.
		return this.cache.getObject(key, clazz);
	}

	/**
	 * 删除缓存
	 * 
	 * @param name
	 * @return
	 */
	public Object removeCache(String name) {
		// Returns the removed value, or null when the key was absent.
		return cache.remove(name);
	}

	/**
	 * 清空
	 */
	public void clear() {
		this.cache.clear();
	}
}
