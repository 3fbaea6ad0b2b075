package com.tj.jinzao.model;

import java.io.Serializable;

/** A comment on an article; commentId is 0 for a top-level comment, else the id of the comment it answers. */
public class Comment implements Serializable {
    private int id;
    private int commentId;
    private User user;
    private String content;
    private String commentTime;
    private String nickname;

    public int getId() {
        return id;
    }

    public int getCommentId() {
        return commentId;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getNickname() {
        return nickname;
    }
}
