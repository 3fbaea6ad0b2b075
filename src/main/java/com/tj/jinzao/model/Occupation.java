package com.tj.jinzao.model;

import java.util.List;

/** An occupation group with its items. */
public class Occupation {
    private String name;
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One occupation of a group. */
    public static class ItemsBean {
        private String itemName;

        public String getItemName() {
            return itemName;
        }
    }
}
