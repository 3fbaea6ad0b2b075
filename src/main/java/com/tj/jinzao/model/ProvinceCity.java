package com.tj.jinzao.model;

import java.util.List;

/** A province of the bundled province.json with its cities and their areas. */
public class ProvinceCity {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /** A city with its areas. */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
