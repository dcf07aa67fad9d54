/*
 * Resolves one content URI string to a file path on a background thread, using aFileChooser's
 * FileUtils.
 */
package com.syralix.vrplayer.util;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.ipaulpro.afilechooser.utils.FileUtils;

/**
 * Turns a URI that needs resolving (a content URI) into a playable file path, off the main
 * thread. The result is null when the URI names no file; the caller then keeps the URI itself.
 */
public class UriResolverTask extends AsyncTask<String, Void, String> {

    /**
     * Held for the task's life to give FileUtils a context.
     */
    private final Activity activity;

    public UriResolverTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... uris) {
        // Only the first argument is resolved, so the task runs with one URI string.
        return FileUtils.getPath(activity, Uri.parse(uris[0]));
    }
}
