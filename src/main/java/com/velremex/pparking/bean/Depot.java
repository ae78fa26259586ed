/*
 * Describes a parking lot as the map and lists show it: position, icon, distance, estimated cost,
 * openness, a summary and a detail link. Identity rests only on id, so equals and hashCode treat
 * two Depot objects with the same id as one depot even when their distance or cost differs. That
 * matters for list lookups and hash sets.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 停车场
 */
public class Depot implements Serializable {

    /**
     * The only field that equality reads.
     */
    private long id;
    private String name;
    /**
     * This holds the latitude, and lng below holds the longitude; both default to 0.
     */
    private double lat;
    private double lng;
    /**
     * This holds the icon string for the map or list.
     */
    private String icon;
    /**
     * 距离，单位为米
     */
    private double distance;

    /**
     * 预估费用，单位为分
     */
    private long expectedCost;

    /**
     * The openness value for this lot; it is null when not set.
     */
    private Openness openness;
    /**
     * JSON text of a Summary.
     */
    private String summary;

    /**
     * 详情页链接
     */
    private String detail;

    /**
     * Section letter for the name list, set on the client.
     */
    private String letter;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getExpectedCost() {
        return expectedCost;
    }

    public void setExpectedCost(long expectedCost) {
        this.expectedCost = expectedCost;
    }

    public Openness getOpenness() {
        return openness;
    }

    public void setOpenness(Openness openness) {
        this.openness = openness;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Depots are the same depot when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        // The same instance is always equal, so this skips the type check.
        if (this == o) {
            return true;
        }
        // Other types and null fail this check, and subclasses of Depot pass it.
        if (!(o instanceof Depot)) {
            return false;
        }
        return id == ((Depot) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low words, so the hash matches
        // equals. For example, id 3 gives 3.
        return (int) (id ^ (id >>> 32));
    }
}
