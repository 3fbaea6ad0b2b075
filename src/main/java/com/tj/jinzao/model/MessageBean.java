/*
 * Pairs a raw chat line with its sender. The constructor fixes account, message and beSelf, none
 * of which can change later. user and connect are set afterward, and user stays null until setUser
 * runs.
 */
package com.tj.jinzao.model;

/** A live-room chat entry: the sender account, the JSON text of the line and the sender's info. */
public class MessageBean {
    private String account;
    private String message;
    private boolean beSelf;
    /**
     * This flag is separate from UserInfo.connect: setConnect on the bean does not change
     * getUser().isConnect().
     */
    private boolean connect;
    private UserInfo user;

    /**
     * account and beSelf have no getters, so only this class can read them.
     */
    public MessageBean(String account, String message, boolean beSelf) {
        this.account = account;
        this.message = message;
        this.beSelf = beSelf;
    }

    public String getMessage() {
        return message;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    /**
     * Null until setUser is called; check before reading the sender.
     */
    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /** The sender as shown in the room; connect marks a co-host. */
    public static class UserInfo {
        private String userId;
        private String nickName;
        private String avatar;
        private String content;
        private boolean connect;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * content has a setter but no getter here.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public boolean isConnect() {
            return connect;
        }

        public void setConnect(boolean connect) {
            this.connect = connect;
        }
    }
}
