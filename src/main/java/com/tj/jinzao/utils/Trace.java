package com.tj.jinzao.utils;

/**
 * Trace output of the app. It goes to the standard streams; flushLocked pushes out what is still
 * buffered, so nothing is lost when the process is about to die (the crash handler calls it).
 */
public class Trace {

    public static synchronized void flushLocked() {
        System.out.flush();
        System.err.flush();
    }
}
