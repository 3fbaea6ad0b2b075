package com.tj.jinzao.model;

/** A counsellor entry; no member is read. */
public class ZXSBean {
}
