/*
 * Call startServer before each test. waitFor polls a condition while draining Robolectric's main
 * looper, because JsonCallback posts results there, and posted tasks only run when the test idles
 * the looper.
 */
package com.norrazo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrazo.server.StandInServer;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the server stand-in on the port the settings file names, and a wait that
 * keeps running the main looper while OkHttp's answers arrive from other threads.
 */
public final class TestSupport {
    public static final int PORT = 18007;

    public static void startServer() {
        StandInServer.start(PORT);
        StandInServer.reset();
    }

    /** Runs the main looper's due tasks until cond holds (10 s at most). */
    public static void waitFor(BooleanSupplier cond) {
        // The deadline is wall-clock time. The condition is checked after each idle, so a
        // condition that is already true returns without sleeping.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs only tasks that are due now and does not move the looper clock forward.
            // Tests that need delayed tasks call idleFor themselves.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The short sleep lets OkHttp threads deliver responses between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
