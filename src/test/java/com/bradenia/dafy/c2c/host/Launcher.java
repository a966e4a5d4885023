package com.bradenia.dafy.c2c.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app as Android would, its launcher from the manifest inside Robolectric (the host),
 * with the stand-in servers of stubs/server running on 127.0.0.1, and follows a steps file.
 * Usage: ./start [steps-file]
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("c2c.steps", args[0]);
        }
        Servers.start();
        Result result = new JUnitCore().run(StepsRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
