package com.tj.jinzao.model;

/** Reply of a live-broadcast application; no member is read. */
public class Broadcast {
}
