package com.bradenia.dafy.c2c.host;

import c2cserver.C2cServer;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Starts the stand-in servers of stubs/server once per JVM, for the start and for the tests. */
public final class Servers {

    private Servers() {
    }

    public static synchronized void start() {
        try {
            C2cServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
