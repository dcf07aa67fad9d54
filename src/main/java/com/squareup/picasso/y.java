package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Picasso action for an ImageView target that also reports to an optional Callback.
 */
class y extends a
{
    Callback callback;

    y(Picasso picasso, ImageView imageview, Request request, int i, int j, int k, Drawable drawable, String s,
            Object obj, Callback callback1, boolean flag)
    {
        super(picasso, imageview, request, i, j, k, drawable, s, obj, flag);
        callback = callback1;
    }

    /**
     * Failure path. A non-zero g takes precedence over h. If the view is gone, nothing is set and
     * onError is not called.
     */
    public void a()
    {
        ImageView imageview = (ImageView)c.get();
        if (imageview != null)
        {
            if (g != 0)
            {
                imageview.setImageResource(g);
            } else
            if (h != null)
            {
                imageview.setImageDrawable(h);
            }
            if (callback != null)
            {
                callback.onError();
            }
        }
    }

    public void a(Bitmap bitmap, Picasso.LoadedFrom loadedfrom)
    {
        // A success without a bitmap throws AssertionError instead of calling onError.
        if (bitmap == null)
        {
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", new Object[] {
                this
            }));
        }
        ImageView imageview = (ImageView)c.get();
        if (imageview != null)
        {
            Context context = a.context;
            boolean flag = a.indicatorsEnabled;
            ai.a(imageview, context, bitmap, loadedfrom, d, flag);
            if (callback != null)
            {
                callback.onSuccess();
            }
        }
    }

    void b()
    {
        // The callback is dropped after super.b() so later results cannot reach it.
        super.b();
        if (callback != null)
        {
            callback = null;
        }
    }
}
