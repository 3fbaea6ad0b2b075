package com.tj.jinzao.model;

/** Reply of a chat comment; no member is read. */
public class CommentBean {
}
