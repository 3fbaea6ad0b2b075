package com.tj.jinzao.model;

/** Reply of a report / not-interested request; no member is read. */
public class ReportBean {
}
