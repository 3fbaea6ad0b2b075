/*
 * Groups a comment list with an id and two counters, one for first-level comments and one for all
 * comments. Nothing checks that the counts match the list size; each field is only stored and
 * returned.
 */
package com.tj.jinzao.model;

import java.util.List;

public class CommentResult {

    private int id;
    private int levelFirstCounts;
    private int totalCommentCounts;
    private List<CommentNew> commentList;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevelFirstCounts() {
        return levelFirstCounts;
    }

    public void setLevelFirstCounts(int levelFirstCounts) {
        this.levelFirstCounts = levelFirstCounts;
    }

    public int getTotalCommentCounts() {
        return totalCommentCounts;
    }

    public void setTotalCommentCounts(int totalCommentCounts) {
        this.totalCommentCounts = totalCommentCounts;
    }

    public List<CommentNew> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentNew> commentList) {
        this.commentList = commentList;
    }
}
