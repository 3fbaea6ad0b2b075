package com.tj.jinzao.common.event;

/**
 * An app event carried by EventBus to the screens that registered for it (BaseActivity.receiveEvent).
 */
public class Event {
}
