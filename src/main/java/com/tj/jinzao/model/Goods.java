/*
 * Read-only product data: id, title, text, points value and image. It is Serializable, so it can
 * travel as an extra and also as the nested product of ExchangeRecord.
 */
package com.tj.jinzao.model;

import java.io.Serializable;

/** A points-shop product; passed as the "goods" extra. */
public class Goods implements Serializable {
    private int id;
    private String title;
    private String content;
    private int score;
    private String imgurl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getImgurl() {
        return imgurl;
    }
}
