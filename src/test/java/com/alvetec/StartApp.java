/*
 * Sets robolectric.usePreinstrumentedJars to false unless the command line gives it, runs RunApp
 * with JUnitCore, prints each failure's trace and a summary, and exits 0 on success or 1 otherwise
 * so a calling script can tell which.
 */
package com.alvetec;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** A plain main(): Robolectric's sandbox is reached through its JUnit runner, run by JUnitCore. */
public final class StartApp {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(RunApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("ran " + result.getRunCount() + " in " + result.getRunTime() + " ms, ok=" + result.wasSuccessful());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
