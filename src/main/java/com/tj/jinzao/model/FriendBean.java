/*
 * Holds one person for friend and search lists. id is kept as text. The nested friend field is
 * another FriendBean, so a friend row's user data is read through getFriend() while other rows use
 * their own fields.
 */
package com.tj.jinzao.model;

/** A friend or searched user/counsellor; friend rows carry the other user in "friend". */
public class FriendBean {
    private String id;
    private String nickname;
    private String imgurl;
    private String yunxinAccount;
    /**
     * Null when the reply has no "friend" object, so getFriend() must be checked first.
     */
    private FriendBean friend;
    /**
     * Selection flag with a setter so a list can toggle it; starts false.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getYunxinAccount() {
        return yunxinAccount;
    }

    public FriendBean getFriend() {
        return friend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
