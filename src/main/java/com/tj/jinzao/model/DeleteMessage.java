package com.tj.jinzao.model;

/** Reply of a delete request; no member is read. */
public class DeleteMessage {
}
