package com.tj.jinzao.model;

/** The user's invite code and remaining invitations. */
public class InviteCode {
    private int num;
    private String code;

    public int getNum() {
        return num;
    }

    public String getCode() {
        return code;
    }
}
