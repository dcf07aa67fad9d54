// Stand-in for shortened Picasso classes, built on the real Picasso 2.5.2, not the library itself.
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for Picasso's drawable helper under its shortened name (com.squareup.picasso.ai), handed
 * on to Picasso 2.5.2's PicassoDrawable.
 */
final class ai {

    private ai() {
    }

    /** Shows the bitmap in the view, fading in unless noFade, with the source marker if debugging. */
    static void a(ImageView target, Context context, Bitmap bitmap, Picasso.LoadedFrom from, boolean noFade,
            boolean debugging) {
        PicassoDrawable.setBitmap(target, context, bitmap, from, noFade, debugging);
    }
}
