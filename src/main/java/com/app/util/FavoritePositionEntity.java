/*
 * Data holder for one saved map position: a display name, an address text, coordinates kept as
 * strings, a coordinate-type code and a creation time, written and read by FavoritePositionRepo.
 */
package com.app.util;

public class FavoritePositionEntity {

    /**
     * Row id, null until stored; updateName and deleteByIds address rows by it.
     */
    private Long id;
    /**
     * 地址描述
     */
    private String address;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 经纬度类型
     */
    private int category;
    /**
     * 创建时间
     */
    private long createdTime;

    /**
     * 名称
     */
    private String name;

    public FavoritePositionEntity() {
    }

    /**
     * Coordinates arrive as text; savePosition formats them with CoordTransform.formatSixDecimals
     * so the exact string match in existsByLatLng finds the same point again. Address comes before
     * name, which is the last argument.
     */
    public FavoritePositionEntity(Long id, String address, String latitude, String longitude, int category, long createdTime, String name) {
        this.id = id;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.category = category;
        this.createdTime = createdTime;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Holds the coordType code copied from StdLatLng by savePosition.
     */
    public int getCategory() {
        return category;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getName() {
        return name;
    }

}
