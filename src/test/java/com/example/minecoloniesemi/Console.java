package com.example.minecoloniesemi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Captures what an action prints, since the mod and its hosts report through System.out.
 */
final class Console {
    static String capture(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a throwing action such as a failed assertion doesn't leave
            // System.out captured.
            System.setOut(original);
        }
        return printed.toString();
    }
}
