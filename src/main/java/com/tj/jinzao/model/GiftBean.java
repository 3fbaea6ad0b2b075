/*
 * Holds one gift. name/imgurl and gitName/gitImgurl are separate field pairs with their own
 * getters. A reply that carries only one pair leaves the other null, so callers must read the pair
 * their reply fills. score and count are likewise separate ints.
 */
package com.tj.jinzao.model;

/** A live-room gift (catalogue entry or a ranking row); select is client state. */
public class GiftBean {
    private int id;
    private String name;
    private String imgurl;
    private int score;
    private String gitName;
    private String gitImgurl;
    private int count;
    /**
     * Client-side selection flag; starts false and changes only through setSelect.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getScore() {
        return score;
    }

    public String getGitName() {
        return gitName;
    }

    public String getGitImgurl() {
        return gitImgurl;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
