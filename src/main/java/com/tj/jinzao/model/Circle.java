package com.tj.jinzao.model;

/** Like/collect notice: the article concerned, the user who acted and the kind of action. */
public class Circle {
    private Article circle;
    private User user;
    private int type;

    public Article getCircle() {
        return circle;
    }

    public User getUser() {
        return user;
    }

    public int getType() {
        return type;
    }
}
