/*
 * A one-method callback that VrConfig calls each time the settings screen returns a result.
 */
package com.syralix.vrplayer.controller.config;

/**
 * Told by VrConfig after any setting changed, whether a setter or the settings screen changed it.
 */
public interface ConfigListener {
    void onConfigChanged();
}
