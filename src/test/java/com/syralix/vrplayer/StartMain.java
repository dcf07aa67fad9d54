/*
 * Prints each failure's stack trace from the JUnit run to standard output, then ends the JVM with
 * status 0 only when the run succeeded and 1 otherwise.
 */
package com.syralix.vrplayer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs {@link StartRun} (MainActivity under Robolectric) with the media given as
 * -Dmedia=PATH_OR_URL, and exits, since Robolectric leaves a non-daemon thread behind.
 */
public class StartMain
{
    public static void main(String[] args)
    {
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures())
        {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
