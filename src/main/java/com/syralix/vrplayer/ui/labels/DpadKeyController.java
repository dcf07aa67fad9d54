/*
 * Turns gamepad D-pad and button presses into action indexes for PlaybackController. The
 * constructor checks its arguments, registers a DpadListener with VrConfig and then loads the
 * bindings, so each later config change swaps in fresh DpadBindings through refreshBindings.
 * handleKey reads whichever bindings object is current at the moment of the press.
 */
package com.syralix.vrplayer.ui.labels;

import android.view.KeyEvent;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

public class DpadKeyController {
    /**
     * Replaced by the object config returns on each refresh and set to null by release; handleKey
     * reads it on every press.
     */
    private DpadBindings bindings;
    private PlaybackController controller;

    @SuppressWarnings("FieldCanBeLocal")
    private VrConfig config;

    public DpadKeyController(PlaybackController controller, VrConfig config) {
        if (controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");
        if (config == null)
            throw new IllegalArgumentException("config parameter cannot be null");

        this.controller = controller;
        this.config = config;
        // Gives bindings a value before refreshBindings below replaces it with the config's
        // object.
        bindings = new DpadBindings();

        registerListener();

        refreshBindings();
    }

    private void registerListener() {
        config.addListener(new DpadListener(this));
    }

    /**
     * Called from the constructor and from DpadListener on each config change; it swaps in the
     * whole object getDpadBindings returns rather than single fields.
     */
    final void refreshBindings() {
        this.bindings = config.getDpadBindings();
    }

    public void release() {
        this.bindings = null;
    }

    /**
     * Returns true when keyCode is one of the fourteen mapped gamepad keys and the event is a
     * first press; any other key, or any auto-repeat, returns false so the caller can pass the
     * event on.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only repeat count 0 acts, so holding a button fires its action once.
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                controller.handleKeyAction(bindings.dpadUp);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                controller.handleKeyAction(bindings.dpadDown);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                controller.handleKeyAction(bindings.dpadLeft);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                controller.handleKeyAction(bindings.dpadRight);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                controller.handleKeyAction(bindings.buttonX);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                controller.handleKeyAction(bindings.buttonA);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                controller.handleKeyAction(bindings.buttonY);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                controller.handleKeyAction(bindings.buttonB);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                // With the default bindings Start and Select both send 3; the index is passed even
                // when it is 0, as for the thumb buttons.
                controller.handleKeyAction(bindings.buttonStart);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                controller.handleKeyAction(bindings.buttonSelect);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
                controller.handleKeyAction(bindings.buttonR1);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
                controller.handleKeyAction(bindings.buttonL1);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
                controller.handleKeyAction(bindings.thumbLeft);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
                controller.handleKeyAction(bindings.thumbRight);
                handled = true;
            }
        }
        return handled;
    }
}
