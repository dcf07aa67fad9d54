/*
 * Binds one image request to an ImageView that is held only through the action's target reference,
 * so the view can be collected while the image loads. On success the bitmap goes into the view
 * through PicassoDrawable and the optional Callback hears onSuccess. On failure the error image is
 * shown and onError is called. Both paths do nothing when the view is gone. Once cancel has run
 * the callback is null, so no later result reaches it.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Picasso action for an ImageView target that also reports to an optional Callback.
 */
class ImageViewAction extends Action<ImageView>
{
    /**
     * May be null: it is set only by the constructor and cleared by cancel, so every use checks it
     * first.
     */
    Callback callback;

    ImageViewAction(Picasso picasso, ImageView imageview, Request request, int i, int j, int k, Drawable drawable, String s,
            Object obj, Callback callback1, boolean flag)
    {
        super(picasso, imageview, request, i, j, k, drawable, s, obj, flag);
        callback = callback1;
    }

    /**
     * Failure path. A non-zero errorResId takes precedence over errorDrawable. If the view is gone, nothing is set and
     * onError is not called.
     */
    public void error()
    {
        // target.get() returns null once the view has been collected, and then the whole failure
        // path is skipped, callback included.
        ImageView imageview = target.get();
        if (imageview != null)
        {
            if (errorResId != 0)
            {
                imageview.setImageResource(errorResId);
            } else
            if (errorDrawable != null)
            {
                imageview.setImageDrawable(errorDrawable);
            }
            if (callback != null)
            {
                callback.onError();
            }
        }
    }

    public void complete(Bitmap bitmap, Picasso.LoadedFrom loadedfrom)
    {
        // A success without a bitmap throws AssertionError instead of calling onError.
        if (bitmap == null)
        {
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", new Object[] {
                this
            }));
        }
        ImageView imageview = target.get();
        if (imageview != null)
        {
            // Passes the load source, this action's noFade flag and the Picasso instance's
            // indicator setting to PicassoDrawable, which puts the bitmap into the view.
            PicassoDrawable.setBitmap(imageview, picasso.context, bitmap, loadedfrom, noFade, picasso.indicatorsEnabled);
            if (callback != null)
            {
                callback.onSuccess();
            }
        }
    }

    void cancel()
    {
        // The callback is dropped after super.cancel() so later results cannot reach it.
        super.cancel();
        if (callback != null)
        {
            callback = null;
        }
    }
}
