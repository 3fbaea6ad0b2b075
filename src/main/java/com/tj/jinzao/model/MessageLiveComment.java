/*
 * Chat line text as a bean for fastjson, with a getter and setter for every field. The setters let
 * fastjson fill the object by property name, so JSON keys must match userId, content, type and
 * nickName, with a capital N.
 */
package com.tj.jinzao.model;

/** A live-room chat line (JSON text inside MessageBean.message), parsed with fastjson. */
public class MessageLiveComment {
    private String userId;
    private String content;
    /**
     * type is a String, so compare it with equals rather than ==.
     */
    private String type;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
