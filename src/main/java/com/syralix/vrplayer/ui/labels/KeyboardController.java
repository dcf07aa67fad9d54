/*
 * Maps physical keyboard keys to action indexes for PlaybackController, using KeyboardBindings
 * that VrConfig supplies. The constructor checks both arguments, installs a KeyboardListener on
 * the config and loads the bindings, and each later config change reloads them through
 * refreshBindings. handleKey looks up the pressed key in one long else-if chain and hands the
 * bound index to handleKeyAction, covering letters, top-row digits, function keys, Escape, Enter,
 * modifier keys and a few editing and paging keys.
 */
package com.syralix.vrplayer.ui.labels;

import android.view.KeyEvent;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

public class KeyboardController {
    /**
     * Replaced whenever refreshBindings runs and set to null by release; handleKey reads it on
     * every press, so it must be non-null while keys are being delivered.
     */
    private KeyboardBindings bindings;
    private PlaybackController controller;

    /**
     * Kept as a field because refreshBindings, called later from KeyboardListener, reads from it
     * again.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private VrConfig config;

    public KeyboardController(PlaybackController controller, VrConfig config) {
        if (controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");
        if (config == null)
            throw new IllegalArgumentException("config parameter cannot be null");

        this.controller = controller;
        this.config = config;
        // Ensures bindings holds an object before the config's bindings are loaded below.
        this.bindings = new KeyboardBindings();

        // Registration comes before the first refreshBindings call; both must run for the
        // controller to start with the configured keys and to follow later config changes.
        registerListener();

        refreshBindings();
    }

    private void registerListener() {
        config.addListener(new KeyboardListener(this));
    }

    /**
     * Runs from the constructor and again from KeyboardListener on each config change, replacing
     * the whole bindings object rather than single fields.
     */
    final void refreshBindings() {
        this.bindings = config.getKeyboardBindings();
    }

    /**
     * Drops the bindings reference; the config listener stays registered, so a later config change
     * loads bindings again.
     */
    public void release() {
        this.bindings = null;
    }

    /**
     * Returns true only for a first press of a mapped key; unmapped keys and auto-repeats return
     * false, leaving the event for the caller.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        // getRepeatCount is 0 for the initial down event, so holding a key sends its action once,
        // not once per repeat.
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_A) {
                // Each branch passes the bound int straight to handleKeyAction with no check for 0
                // or range, so a binding of 0 still counts as handled.
                controller.handleKeyAction(bindings.keyA);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_B) {
                controller.handleKeyAction(bindings.keyB);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_C) {
                controller.handleKeyAction(bindings.keyC);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_D) {
                controller.handleKeyAction(bindings.keyD);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_E) {
                controller.handleKeyAction(bindings.keyE);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F) {
                controller.handleKeyAction(bindings.keyF);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_G) {
                controller.handleKeyAction(bindings.keyG);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_H) {
                controller.handleKeyAction(bindings.keyH);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_I) {
                controller.handleKeyAction(bindings.keyI);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_J) {
                controller.handleKeyAction(bindings.keyJ);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_K) {
                controller.handleKeyAction(bindings.keyK);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_L) {
                controller.handleKeyAction(bindings.keyL);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_M) {
                controller.handleKeyAction(bindings.keyM);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_N) {
                controller.handleKeyAction(bindings.keyN);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_O) {
                controller.handleKeyAction(bindings.keyO);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_P) {
                controller.handleKeyAction(bindings.keyP);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_Q) {
                controller.handleKeyAction(bindings.keyQ);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_R) {
                controller.handleKeyAction(bindings.keyR);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_S) {
                controller.handleKeyAction(bindings.keyS);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_T) {
                controller.handleKeyAction(bindings.keyT);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_U) {
                controller.handleKeyAction(bindings.keyU);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_V) {
                controller.handleKeyAction(bindings.keyV);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_W) {
                controller.handleKeyAction(bindings.keyW);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_X) {
                controller.handleKeyAction(bindings.keyX);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_Y) {
                controller.handleKeyAction(bindings.keyY);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_Z) {
                controller.handleKeyAction(bindings.keyZ);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_1) {
                // KEYCODE_0 through KEYCODE_9 are the top-row digits; numeric keypad codes are
                // separate Android key codes and match no branch here.
                controller.handleKeyAction(bindings.key1);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_2) {
                controller.handleKeyAction(bindings.key2);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_3) {
                controller.handleKeyAction(bindings.key3);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_4) {
                controller.handleKeyAction(bindings.key4);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_5) {
                controller.handleKeyAction(bindings.key5);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_6) {
                controller.handleKeyAction(bindings.key6);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_7) {
                controller.handleKeyAction(bindings.key7);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_8) {
                controller.handleKeyAction(bindings.key8);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_9) {
                controller.handleKeyAction(bindings.key9);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_0) {
                controller.handleKeyAction(bindings.key0);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F1) {
                // F1 through F12 each have their own field, so twelve separate indexes can be
                // bound.
                controller.handleKeyAction(bindings.keyF1);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F2) {
                controller.handleKeyAction(bindings.keyF2);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F3) {
                controller.handleKeyAction(bindings.keyF3);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F4) {
                controller.handleKeyAction(bindings.keyF4);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F5) {
                controller.handleKeyAction(bindings.keyF5);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F6) {
                controller.handleKeyAction(bindings.keyF6);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F7) {
                controller.handleKeyAction(bindings.keyF7);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F8) {
                controller.handleKeyAction(bindings.keyF8);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F9) {
                controller.handleKeyAction(bindings.keyF9);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F10) {
                controller.handleKeyAction(bindings.keyF10);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F11) {
                controller.handleKeyAction(bindings.keyF11);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_F12) {
                controller.handleKeyAction(bindings.keyF12);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // KEYCODE_ESCAPE is the keyboard Escape key, distinct from the Back key code,
                // which this chain does not test.
                controller.handleKeyAction(bindings.keyEscape);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only KEYCODE_ENTER is matched; the keypad Enter has its own code and returns
                // false.
                controller.handleKeyAction(bindings.keyEnter);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                // Modifiers count as keys of their own: handleKey checks only keyCode, never the
                // event's meta state, so Shift then A sends the Shift binding and then the A
                // binding as two actions when both presses reach it.
                controller.handleKeyAction(bindings.keyShiftLeft);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
                controller.handleKeyAction(bindings.keyShiftRight);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
                // Left and right Alt, like Shift and Ctrl, have separate fields so each side can
                // be bound differently.
                controller.handleKeyAction(bindings.keyAltLeft);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_ALT_RIGHT) {
                controller.handleKeyAction(bindings.keyAltRight);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT) {
                controller.handleKeyAction(bindings.keyCtrlLeft);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
                controller.handleKeyAction(bindings.keyCtrlRight);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_TAB) {
                // Tab and Space are matched by key code, not by the character they would type.
                controller.handleKeyAction(bindings.keyTab);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                controller.handleKeyAction(bindings.keySpace);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                // Page Up and Page Down send their own indexes; arrow key codes are not tested in
                // this chain.
                controller.handleKeyAction(bindings.keyPageUp);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                controller.handleKeyAction(bindings.keyPageDown);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_INSERT) {
                controller.handleKeyAction(bindings.keyInsert);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                // On Android KEYCODE_DEL is the Backspace key; forward delete is
                // KEYCODE_FORWARD_DEL, which no branch matches, so keyDelete is bound to
                // Backspace.
                controller.handleKeyAction(bindings.keyDelete);
                handled = true;
            }
        }
        // Stays false when no branch matched or the event was a repeat.
        return handled;
    }
}
