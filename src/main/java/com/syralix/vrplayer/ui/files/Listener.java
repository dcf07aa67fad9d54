package com.syralix.vrplayer.ui.files;

/**
 * Delivers one event to a single registered listener.
 */
interface Listener {
    /**
     * Called once per registered object; implementations cast it to their own listener type.
     */
    void onEvent(Object listener);
}
