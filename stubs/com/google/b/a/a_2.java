// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

import android.app.Activity;

/**
 * Stand-in for the VR headset SDK's activity base (shortened name com.google.b.a.a_2): it takes the
 * VR view and hears that view's headset trigger through c().
 */
public class a_2 extends Activity {

    /**
     * Takes the VR view; its trigger then reaches c(). The view is not added to the layout here.
     */
    public void a(f view) {
        view.trigger = this::c;
    }

    /**
     * The headset trigger was pulled. The base does nothing; subclasses act on it.
     */
    public void c() {
    }
}
