package com.bradenia.dafy.c2c.host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Runs the steps file named by the system property c2c.steps inside Robolectric (see Launcher). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepsRun {

    @Test
    public void run() throws IOException {
        String file = System.getProperty("c2c.steps", "");
        List<String> steps = file.isEmpty() ? Arrays.asList("start", "wait 3000", "show")
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Host host = new Host();
        String last = "";
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            System.out.println("> " + step);
            String printed = host.run(step);
            String screen = host.show();
            if (!printed.isEmpty()) {
                System.out.print(printed);
            } else if (!screenName(screen).equals(screenName(last))) {
                System.out.print(screen);
            }
            last = screen;
        }
    }

    /** The activity and dialog lines of a screen, to tell when the screen changed. */
    private static String screenName(String screen) {
        StringBuilder name = new StringBuilder();
        for (String line : screen.split("\n")) {
            if (line.startsWith("==") || line.startsWith("-- dialog")) {
                name.append(line).append('\n');
            }
        }
        return name.toString();
    }
}
