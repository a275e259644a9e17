package com.garbefen.core.persistence;

/**
 * 持久化配置实体
 */
public class PersistenceBean {

    /**
     * Data source name; null or blank selects the DAO's default data source.
     */
    private String dataSource;

    public String getDataSource() {
        return dataSource;
    }

    /**
     * A fresh bean leaves this null, which selects the default data source.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
