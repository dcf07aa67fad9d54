/*
 * Decodes pictures so that the longer side fits within a given maximum. It first reads only the
 * bounds, then decodes at a power-of-two sampling that keeps the larger side at or above the
 * maximum, and finally scales down to fit exactly.
 */
package com.syralix.vrplayer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decoding of pictures at a size that fits in a texture.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The picture in the file, sampled down (by powers of two, then scaled) so that neither side
     * is larger than maxSize; null when the file holds no picture that can be decoded.
     */
    public static Bitmap decodeFile(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A decode that could not read the bounds leaves the sizes at zero or below.
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;

        int sample = 1;
        // With a 4000x3000 picture and maxSize 1024, halving once gives 2000, which is still at
        // least 1024, so sample becomes 2. At 4 the width would be 1000, so the loop stops. The
        // decode is then about 2000x1500, never smaller than the target.
        while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null)
            return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The picture already fits when the decoded bitmap is no larger than maxSize; that is the
        // case with sample 1 for a picture that was small from the start.
        if (width <= maxSize && height <= maxSize)
            return bitmap;
        // In the example, min(1024/2000, 1024/1500) is 0.512, which gives 1024x768 and keeps the
        // aspect ratio.
        float scale = Math.min((float) maxSize / width, (float) maxSize / height);
        // Math.max(1, …) keeps a very thin picture at least one pixel wide or tall.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        // createScaledBitmap can return the same bitmap, so the decoded one is recycled only when
        // a new bitmap was made.
        if (scaled != bitmap)
            bitmap.recycle();
        return scaled;
    }
}
