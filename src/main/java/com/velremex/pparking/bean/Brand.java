/*
 * Maps a vehicle brand to a row of the "brand" table through the Column and PrimaryKey
 * annotations. The id is the key, and both equals and hashCode use only that id. Lists and sets
 * therefore treat two Brand objects with the same id as one brand, whatever their name, letter or
 * logo.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.db.annotation.Column;
import com.velremex.pparking.db.annotation.PrimaryKey;
import com.velremex.pparking.db.annotation.Table;

import java.io.Serializable;

/**
 * 车辆品牌，存于car.db
 */
@Table(value = "brand")
public class Brand implements Serializable {

    /**
     * The numeric key of the row. It is also the only field that equality uses.
     */
    @PrimaryKey
    @Column(value = "id")
    private long id;

    @Column(value = "name")
    private String name;

    /**
     * 品牌首字母，用于分组排序
     */
    @Column(value = "letter")
    private String letter;

    @Column(value = "logo")
    private String logo;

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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Brands are the same brand when their ids match, so a brand passed in an intent is found
     * again in the list read from the database.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Brand)) {
            return false;
        }
        return id == ((Brand) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, so equal ids always
        // give equal hashes. For example, id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }
}
