package com.syralix.vrplayer.controller.renderer;

import android.opengl.Matrix;

import com.syralix.vrplayer.controller.GestureListener;

/**
 * Turns gestures into renderer state by writing the renderer's fields directly.
 */
class CameraListener implements GestureListener {
    final AbstractRenderer renderer;

    CameraListener(AbstractRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onGestureEnd() {
        // When the gesture is finished, store the inverse of the current head pose
        renderer.headInverse = renderer.headPose.clone();

        // Inverting the pose at gesture end makes the current head direction the new forward
        // reference in a(am).
        Matrix.invertM(renderer.headInverse, 0, renderer.headInverse, 0);

        // Reset the accumulated pan rotation
        Matrix.setIdentityM (renderer.rotation, 0);
    }

    @Override
    public void onScale(float scale) {
        // Apply a translation on Z-Axis for each scale gesture
        Matrix.setIdentityM(renderer.translation, 0);
        // Replaced, not accumulated: each scale event sets the Z offset to that scale.
        Matrix.translateM(renderer.translation, 0, 0, 0, scale);
    }

    @Override
    public void onPan(float x, float y) {
        // Update renderer pan variables (for yaw and pan)
        renderer.yaw += x;
        // Summed until the next a(am) call consumes and clears them.
        renderer.pitch += y;
    }
}
