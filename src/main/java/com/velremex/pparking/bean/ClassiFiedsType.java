/*
 * Describes one kind of parking-space listing: its id, name, type tag, and the durations and
 * prices it can be published for.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车位信息类型
 */
public class ClassiFiedsType implements Serializable {

    private long id;
    private String name;
    /**
     * The enum tag for this kind of listing.
     */
    private TypeEnumTag typeEnumTag;
    /**
     * The duration and price options for this kind; it is null until set.
     */
    private List<ClassiFiedsTypesPrice> prices;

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

    public TypeEnumTag getTypeEnumTag() {
        return typeEnumTag;
    }

    public void setTypeEnumTag(TypeEnumTag typeEnumTag) {
        this.typeEnumTag = typeEnumTag;
    }

    public List<ClassiFiedsTypesPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<ClassiFiedsTypesPrice> prices) {
        this.prices = prices;
    }
}
