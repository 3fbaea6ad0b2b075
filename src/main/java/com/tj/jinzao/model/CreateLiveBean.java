package com.tj.jinzao.model;

/** Reply of the live configuration; no member is read. */
public class CreateLiveBean {
}
