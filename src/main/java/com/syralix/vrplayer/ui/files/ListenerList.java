/*
 * Keeps registered listeners in insertion order and delivers an event to each; walking a copy
 * means a listener added during delivery does not disturb the loop.
 */
package com.syralix.vrplayer.ui.files;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ListenerList {

    private List listeners = new ArrayList();

    public void dispatch(Listener listener) {
        // Defensive copy
        Iterator i = new ArrayList(listeners).iterator();
        while (i.hasNext()) {
            listener.onEvent(i.next());
        }
    }

    public void add(Object listener) {
        listeners.add(listener);
    }

}
