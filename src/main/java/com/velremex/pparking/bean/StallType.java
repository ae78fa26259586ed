/*
 * Row of the stalltype table in car.db; id is its @PrimaryKey, and DbManager also maps any @Column
 * fields that are inherited from CheckBean.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.db.annotation.Column;
import com.velremex.pparking.db.annotation.PrimaryKey;
import com.velremex.pparking.db.annotation.Table;

/**
 * 车位型号，存于car.db
 */
@Table(value = "stalltype")
public class StallType extends CheckBean {

    @PrimaryKey
    @Column(value = "id")
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
