package com.syralix.vrplayer.playback;

// Listener notified by ImageManager when an image is loaded
public interface ImageLoadListener {
    /**
     * Called after the bitmap field is set, so getBitmap() already returns the new image.
     */
    void onImageLoaded();
}
