/*
 * Mutable account record. Most fields have only getters, and a few have setters so other code can
 * change them in place: authentication, nickname, imgurl, openid, unionid, requestCode, verified,
 * liveBroadcastApply, personalGoal, physicalConditions and userTags. The class declares no
 * serialVersionUID, so the JVM derives one from its members. Adding, removing or retyping a field
 * therefore makes copies serialized earlier unreadable, and SharedPreferencesUtils.getBeanFromSp
 * then returns null for them.
 */
package com.tj.jinzao.model;

import java.io.Serializable;

/** Account of a user (the logged-in one or another); stored as JSON by UserManager and passed as the "user" extra. */
public class User implements Serializable {
    /**
     * A long, unlike the int ids of the other beans in this package.
     */
    private long id;
    /**
     * Primitive fields such as gender, level, score, identity, verified, circleCount and fans read
     * 0 when a value was never set, so 0 cannot be told apart from a missing value.
     */
    private int gender;
    private int authentication;
    private String yunxinAccount;
    private String mobile;
    private String password;
    private String nickname;
    private String imgurl;
    private String openid;
    private String unionid;
    private String requestCode;
    private String counselor;
    private String counselorYunxinAccount;
    /**
     * Text, not a number, unlike the int codes gender, identity and authentication.
     */
    private String type;
    private int level;
    private int score;
    /**
     * tags and userTags are separate strings, and only userTags has a setter.
     */
    private String tags;
    private int identity;
    private int verified;
    private int liveBroadcastApply;
    private String lockTime;
    /**
     * lockTime and lockType are plain strings, and no parsing happens here.
     */
    private String lockType;
    /**
     * For a boolean field the getter follows the is-prefix form, so its accessor is isHasFollow.
     */
    private boolean hasFollow;
    private String signature;
    private String birthday;
    private String permanentResidence;
    private String personalGoal;
    private String physicalConditions;
    private String familyHealth;
    private String userTags;
    private String speciality;
    private String synopsis;
    private int invitorNum;
    /**
     * Height is held as text, so numeric use needs parsing, for example with Utils.parseInt.
     */
    private String height;
    private int circleCount;
    private int fans;

    public long getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public String getYunxinAccount() {
        return yunxinAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Changes only this object; a copy that was serialized before, in preferences or in an intent
     * extra, keeps the old nickname.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getCounselor() {
        return counselor;
    }

    public String getCounselorYunxinAccount() {
        return counselorYunxinAccount;
    }

    public String getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public String getTags() {
        return tags;
    }

    public int getIdentity() {
        return identity;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public int getLiveBroadcastApply() {
        return liveBroadcastApply;
    }

    public void setLiveBroadcastApply(int liveBroadcastApply) {
        this.liveBroadcastApply = liveBroadcastApply;
    }

    public String getLockTime() {
        return lockTime;
    }

    public String getLockType() {
        return lockType;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPermanentResidence() {
        return permanentResidence;
    }

    public String getPersonalGoal() {
        return personalGoal;
    }

    public void setPersonalGoal(String personalGoal) {
        this.personalGoal = personalGoal;
    }

    public String getPhysicalConditions() {
        return physicalConditions;
    }

    public void setPhysicalConditions(String physicalConditions) {
        this.physicalConditions = physicalConditions;
    }

    public String getFamilyHealth() {
        return familyHealth;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public int getInvitorNum() {
        return invitorNum;
    }

    public String getHeight() {
        return height;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getFans() {
        return fans;
    }
}
