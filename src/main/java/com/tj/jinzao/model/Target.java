/*
 * Holder of one tag choice. Only select can be written, so a list can toggle it while title, tag
 * and name stay as read in.
 */
package com.tj.jinzao.model;

/** A selectable tag/target; select is client state. */
public class Target {
    private String title;
    private String tag;
    private String name;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
