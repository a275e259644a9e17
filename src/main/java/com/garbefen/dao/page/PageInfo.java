/*
 * Holds one page request and its result. The caller sets currentPage (counted from 1) and
 * numPerPage, and queryForPage fills totalRows and resultList.
 */
package com.garbefen.dao.page;

import java.util.List;

/**
 * 分页结果
 */
public class PageInfo {

    private int currentPage;

    private int numPerPage;

    /**
     * Counts every row the query matches, not only the rows on this page.
     */
    private int totalRows;

    private List resultList;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List getResultList() {
        return resultList;
    }

    public void setResultList(List resultList) {
        this.resultList = resultList;
    }
}
