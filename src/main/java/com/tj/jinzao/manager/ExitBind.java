package com.tj.jinzao.manager;

/** Reply bean of the WeChat bind/unbind calls; no member is read. */
public class ExitBind {
}
