package com.syralix.vrplayer.controller.renderer;

/**
 * Reloads the world lock flag, field of view and background colour on every config change.
 */
class RendererConfigListener implements com.syralix.vrplayer.controller.config.ConfigListener {
    final AbstractRenderer renderer;

    RendererConfigListener(AbstractRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onConfigChanged() {
        renderer.loadConfig();
    }
}
