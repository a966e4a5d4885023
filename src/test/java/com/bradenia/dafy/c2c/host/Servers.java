package com.bradenia.dafy.c2c.host;

/** Starts the stand-in servers of stubs/server once per JVM, for the start and for the tests. */
public final class Servers {

    private Servers() {
    }

    public static synchronized void start() {
    }
}
