package com.tj.jinzao.model;

/** A city chosen in the city picker. */
public class City {
    private String name;
    private String father_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFather_name() {
        return father_name;
    }
}
