// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Stand-in for the VR headset SDK's renderer interface (shortened name com.google.b.a.i), called by
 * the VR view f in this order: a(EGLConfig), a(width, height), then per frame a(am), a(ad) for each
 * eye and a(bc); a() when the surface goes away.
 */
public interface i {

    /** The renderer is shut down: the view left its window. */
    void a();

    /** The surface has this size in pixels. */
    void a(int width, int height);

    /** Draw one eye; ad.a() tells which. */
    void a(ad eye);

    /** A new frame starts with this head transform. */
    void a(am headTransform);

    /** The frame is finished; the viewport is the whole view. */
    void a(bc viewport);

    /** The surface was created. */
    void a(EGLConfig config);
}
