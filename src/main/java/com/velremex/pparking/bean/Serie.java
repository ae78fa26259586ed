package com.velremex.pparking.bean;

import com.velremex.pparking.db.annotation.Column;
import com.velremex.pparking.db.annotation.PrimaryKey;
import com.velremex.pparking.db.annotation.Table;

import java.io.Serializable;

/**
 * 车系，存于car.db
 */
@Table(value = "serie")
public class Serie implements Serializable {

    @PrimaryKey
    @Column(value = "id")
    private long id;

    /**
     * 所属品牌id
     */
    @Column(value = "bid")
    private long bid;

    @Column(value = "name")
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Series are the same series when their ids match, so a series passed in an intent is found
     * again in the list read from the database.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Serie)) {
            return false;
        }
        return id == ((Serie) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
