/*
 * Serializable data holder for a delivery address. Province, city and area have setters, so a
 * picker can fill them. Name, mobile, detail and the full address text are read-only here. An id
 * of 0 is the int default, so an Address built on the client starts that way until setId is
 * called.
 */
package com.tj.jinzao.model;

import java.io.Serializable;

/** A delivery address of the user; id 0 means a new address. */
public class Address implements Serializable {
    private int id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String detail;
    /**
     * Kept as its own field beside province, city, area and detail; no code here joins those parts
     * into it.
     */
    private String address;
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The getter name repeats the field name isDefault, giving "isIsDefault".
     */
    public boolean isIsDefault() {
        return isDefault;
    }
}
