/*
 * Base class for a handler that receives activity results for its own request code.
 */
package com.syralix.vrplayer.util;

import android.content.Intent;

/**
 * Base of a class that starts an activity for a result. ActivityResultManager gives it its
 * request code when it is added and hands it the results that come back with that code.
 */
public abstract class FileActivityHandler {
    /**
     * Zero until ActivityResultManager.addListener sets it; the codes the manager hands out start
     * at 1.
     */
    protected int requestCode;

    public abstract void onActivityResult(int resultCode, Intent data);
}
