/*
 * Holds the app's custom message-receiving permission name as a constant.
 */
package com.tj.jinzao;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.tj.jinzao.permission.RECEIVE_MSG";
    }
}
