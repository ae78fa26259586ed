/*
 * Represents one city entry with three groups of fields, prefixed pr, ci and co, each holding an
 * ID, a name and a level code. It also has an initial and a link ID. Annotations name the table
 * "citys" and give each field a column named after itself. Equality and hashing use lnkCityID
 * alone. Two objects with the same link ID are therefore interchangeable in sets and as map keys,
 * even when their other fields differ.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.db.annotation.Column;
import com.velremex.pparking.db.annotation.PrimaryKey;
import com.velremex.pparking.db.annotation.Table;

import java.io.Serializable;

/**
 * 封装城市信息
 */
@Table(value = "citys")
public class CityS implements Serializable {
    @Column(value = "prCityID")
    private String prCityID;
    @Column(value = "prCityName")
    private String prCityName;
    @Column(value = "prLeverCode")
    private String prLeverCode;
    @Column(value = "ciCityID")
    private String ciCityID;
    @Column(value = "ciCityName")
    private String ciCityName;
    @Column(value = "ciLeverCode")
    private String ciLeverCode;
    @Column(value = "coCityID")
    private String coCityID;
    @Column(value = "coLeverCode")
    private String coLeverCode;
    @Column(value = "coCityName")
    private String coCityName;
    @Column(value = "cityInitial")
    private String cityInitial;
    /**
     * lnkCityID is the primary key and the only field that equality depends on. It must be set
     * before equals or hashCode is called.
     */
    @PrimaryKey
    @Column(value = "lnkCityID")
    private String lnkCityID;

    public String getPrCityID() {
        return prCityID;
    }

    public void setPrCityID(String prCityID) {
        this.prCityID = prCityID;
    }

    public String getPrLeverCode() {
        return prLeverCode;
    }

    public void setPrLeverCode(String prLeverCode) {
        this.prLeverCode = prLeverCode;
    }

    public String getPrCityName() {
        return prCityName;
    }

    public void setPrCityName(String prCityName) {
        this.prCityName = prCityName;
    }

    public String getCiCityID() {
        return ciCityID;
    }

    public void setCiCityID(String ciCityID) {
        this.ciCityID = ciCityID;
    }

    public String getCiLeverCode() {
        return ciLeverCode;
    }

    public void setCiLeverCode(String ciLeverCode) {
        this.ciLeverCode = ciLeverCode;
    }

    public String getCiCityName() {
        return ciCityName;
    }

    public void setCiCityName(String ciCityName) {
        this.ciCityName = ciCityName;
    }

    public String getCoCityID() {
        return coCityID;
    }

    public void setCoCityID(String coCityID) {
        this.coCityID = coCityID;
    }

    public String getCoLeverCode() {
        return coLeverCode;
    }

    public void setCoLeverCode(String coLeverCode) {
        this.coLeverCode = coLeverCode;
    }

    public String getCoCityName() {
        return coCityName;
    }

    public void setCoCityName(String coCityName) {
        this.coCityName = coCityName;
    }

    public String getCityInitial() {
        return cityInitial;
    }

    public void setCityInitial(String cityInitial) {
        this.cityInitial = cityInitial;
    }

    public String getLnkCityID() {
        return lnkCityID;
    }

    public void setLnkCityID(String lnkCityID) {
        this.lnkCityID = lnkCityID;
    }

    /**
     * Requires an exact class match, so a subclass instance never equals a CityS. It calls
     * lnkCityID.equals, which throws NullPointerException when this object's lnkCityID is null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityS cityS = (CityS) o;

        return lnkCityID.equals(cityS.lnkCityID);

    }

    /**
     * Consistent with equals, since both read only lnkCityID. A null ID throws
     * NullPointerException here. Changing the ID after the object is in a hash set makes it
     * unfindable.
     */
    @Override
    public int hashCode() {
        return lnkCityID.hashCode();
    }
}
