package com.tj.jinzao.model;

/** Reply of creating a group; no member is read. */
public class GroupBean {
}
