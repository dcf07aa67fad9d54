// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

/**
 * Stand-in for the VR headset SDK's eye (shortened name com.google.b.a.ad).
 */
public class ad {

    private final int type;

    ad(int type) {
        this.type = type;
    }

    /**
     * The eye type: 0 mono (no split view), 1 left, 2 right.
     */
    public int a() {
        return type;
    }
}
