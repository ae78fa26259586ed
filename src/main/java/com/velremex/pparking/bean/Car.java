/*
 * Describes a user's car. The brand and series are each kept both as an id and as a display name.
 * Identity rests on id alone, so the list lookups that use equals ignore the plate, brand and
 * series fields.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 车辆
 */
public class Car implements Serializable {

    /**
     * The only field that equals and hashCode read; two cars that both have id 0 count as equal.
     */
    private long id;
    /**
     * 车牌号
     */
    private String no;

    /**
     * 品牌id
     */
    private long brand;

    private String brandName;
    /**
     * 车系id
     */
    private long series;

    private String seriesName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public long getBrand() {
        return brand;
    }

    public void setBrand(long brand) {
        this.brand = brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public long getSeries() {
        return series;
    }

    public void setSeries(long series) {
        this.series = series;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Cars are the same car when their ids match (CarChooseActivity finds the chosen car by indexOf).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Car)) {
            return false;
        }
        return id == ((Car) o).id;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of the id, so the hash agrees with equals. For example, id
        // 1L yields 1.
        return (int) (id ^ (id >>> 32));
    }
}
