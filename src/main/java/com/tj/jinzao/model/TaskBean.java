package com.tj.jinzao.model;

/** A sign-in task; no member is read. */
public class TaskBean {
}
