// Stand-in for shortened Picasso classes, built on the real Picasso 2.5.2, not the library itself.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * Stand-in for Picasso's action base under its shortened name (com.squareup.picasso.a), built on
 * Picasso 2.5.2's Action: complete, error and cancel reach a(Bitmap, LoadedFrom), a() and b(). The
 * fields are the ones the shortened subclasses read.
 */
abstract class a extends Action<Object> {

    /** The Picasso instance. */
    final Picasso a;
    /** The target, weakly held. */
    final WeakReference<Object> c;
    /** No fade-in. */
    final boolean d;
    /** Error image resource, 0 for none. */
    final int g;
    /** Error image drawable, used when g is 0. */
    final Drawable h;

    a(Picasso picasso, Object target, Request request, int memoryPolicy, int networkPolicy, int errorResId,
            Drawable errorDrawable, String key, Object tag, boolean noFade) {
        super(picasso, target, request, memoryPolicy, networkPolicy, errorResId, errorDrawable, key, tag, noFade);
        a = picasso;
        c = this.target;
        d = noFade;
        g = errorResId;
        h = errorDrawable;
    }

    /** The image could not be loaded. */
    abstract void a();

    /** The image is loaded. */
    abstract void a(Bitmap bitmap, Picasso.LoadedFrom from);

    /** The action is cancelled. */
    void b() {
        super.cancel();
    }

    @Override
    void complete(Bitmap bitmap, Picasso.LoadedFrom from) {
        a(bitmap, from);
    }

    @Override
    void error() {
        a();
    }

    @Override
    void cancel() {
        b();
    }
}
