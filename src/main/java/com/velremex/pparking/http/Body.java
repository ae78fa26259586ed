/*
 * Paged list data: the server's JSON fills total and rows, and setRows keeps empty in step with
 * the rows it is given.
 */
package com.velremex.pparking.http;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据：本页的 rows 与全部条数 total。
 */
public class Body<T> implements Serializable {
    public int total;
    public List<T> rows;
    /**
     * 本页没有数据
     */
    public boolean empty = true;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
        // Both null and an empty list count as empty; assigning rows directly instead of through
        // setRows leaves empty at its previous value.
        this.empty = rows == null || rows.isEmpty();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
