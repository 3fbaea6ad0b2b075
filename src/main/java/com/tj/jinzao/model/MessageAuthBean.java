package com.tj.jinzao.model;

/** Reply of the occupation verification; no member is read. */
public class MessageAuthBean {
}
