// Stand-in for an unnamed library (shortened name), not the library itself.
package org.a.a;

import android.app.Activity;

/**
 * Stand-in for a library under the shortened name org.a.a.a, called once at the end of
 * MainActivity.onCreate. Nothing in the project tells what the library does, so a(Activity) does
 * nothing.
 */
public final class a {

    private a() {
    }

    public static void a(Activity activity) {
    }
}
