package com.tj.jinzao.model;

/** Comment notice: the article concerned, the commenting user and the comment text. */
public class CommentMessageBean {
    private Article circle;
    private User user;
    private String content;

    public Article getCircle() {
        return circle;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }
}
