package com.lanrovia.db.ifaces;

/**
 * 查询分页接口
 */
public interface ISelectPage {

    /**
     * @return 每页数量
     */
    int getPagesize();

    /**
     * @return 页码
     */
    int getPageindex();

}
