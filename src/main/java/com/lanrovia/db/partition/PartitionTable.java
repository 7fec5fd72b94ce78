package com.lanrovia.db.partition;

import com.lanrovia.db.bean.Table;

import java.util.Map;

/**
 * 分区表
 */
public interface PartitionTable {

    /**
     * 获取分区
     * @param scriptId 处理的脚本ID
     * @param table 传递的Table实例
     * @param params 传递的参数
     */
    public String  getPartition(String scriptId, Table table, Map<String, Object> params)throws Exception;
}
