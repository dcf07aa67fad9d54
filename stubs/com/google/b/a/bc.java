// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

/**
 * Stand-in for the VR headset SDK's viewport (shortened name com.google.b.a.bc), handed to the
 * renderer when a frame is finished. Nothing reads it, so it carries no values.
 */
public class bc {

    bc() {
    }
}
