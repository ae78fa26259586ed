package com.velremex.pparking.bean;

/**
 * 区域/城市
 */
public class Area extends CityS {

    /**
     * 城市的级别编码
     */
    private String id;

    private String name;
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    /**
     * Takes the level code as id, the name and the initial from a city of the city database.
     */
    public void AreaFromCity(CityS city) {
        setCityInitial(city.getCityInitial());
        this.id = city.getCiLeverCode();
        this.name = city.getCiCityName();
    }

    /**
     * An area read from the server has only a name, which the city list shows.
     */
    @Override
    public String getCiCityName() {
        String ciCityName = super.getCiCityName();
        return ciCityName != null ? ciCityName : name;
    }
}
