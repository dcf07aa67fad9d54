/*
 * Assigns each FileActivityHandler a request code by its place in the list, and sends each result
 * back by matching that code. No handler is ever removed, so each code stays with the handler that
 * received it.
 */
package com.syralix.vrplayer.util;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes the activity's results: each added handler gets its own request code, and a result goes
 * to the handler that started the activity with that code.
 */
public class ActivityResultManager {
    private final List<FileActivityHandler> handlers = new ArrayList<>();

    public void addListener(FileActivityHandler handler) {
        // Codes start at 1, one per handler in the order they are added.
        handlers.add(handler);
        // Read after the add, so the first handler gets 1, not 0.
        handler.requestCode = handlers.size();
    }

    /**
     * A code that no handler holds is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (FileActivityHandler handler : handlers) {
            if (handler.requestCode == requestCode) {
                handler.onActivityResult(resultCode, data);
                // Returns at the first match, so only one handler gets each result.
                return;
            }
        }
    }
}
