package com.syralix.vrplayer.controller.renderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.b.a.ad;
import com.google.b.a.am;
import com.google.b.a.bc;
import com.google.b.a.i;
import com.syralix.vrplayer.util.Logger;
import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.controller.drawable.Drawable2;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;

import org.b.a.a.f;

/**
 * Renderer that implements the callbacks of i; it takes its head pose from the tracker when one is
 * set and otherwise from the am argument of a(am).
 */
public class VrRenderer extends AbstractRenderer implements i {

    /**
     * Fixed 90 degree rotation about Z, built once and applied only to tracker head poses.
     */
    private float[] baseRotation = new float[16];

    /**
     * Eye kept while locked; other eyes are replaced by it, so every drawable keeps getting the
     * stored eye's type.
     */
    private ad lockedEye;
    /**
     * May be null, in which case the head pose is read from the am argument.
     */
    private f tracker;

    public VrRenderer(PlaybackController controller, VrConfig config) {
        super(controller, config);
        
        // Initialize matrices in constructor
        Matrix.setIdentityM(headInverse, 0);
        Matrix.setIdentityM(translation, 0);
        
        // Initialize base rotation matrix (90 degrees around the Z-axis)
        Matrix.setIdentityM(baseRotation, 0);
        Matrix.rotateM(baseRotation, 0, 90.0f, 0.0f, 0.0f, 1.0f);
    }

    @Override
    public void a() {
        // Not needed
    }

    @Override
    public void a(int width, int height) {
        // The float cast avoids integer division; a height of 0 gives an infinite or NaN ratio.
        setAspectRatio(((float) width) / height);
    }

    @Override
    public void a(ad eye) {
        // When locked, eyes of type 1 are stored and the other eyes reuse the stored one
        if(locked){
            // Until an eye of that type is stored, the incoming eye is drawn unchanged.
            if(eye.a() == 1) lockedEye = eye;
            else if(lockedEye != null) eye = lockedEye;
        }
        // Clear the view
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Prepare the rendering for each drawable
        ArrayList<Drawable2> drawables = this.drawables;
        // Size is read once before the loop, so the list must not shrink while drawing.
        int numDrawables = drawables.size();

        for (int i = 0; i < numDrawables; i++) {
            Drawable2 drawable = drawables.get(i);

            // Draw only drawables that are ready
            if (drawable.isReady()) {

                // modelMatrix = position * model, rebuilt for each drawable so no product carries
                // over from the previous one.
                Matrix.multiplyMM(modelMatrix, 0, drawable.getPositionMatrix(), 0, drawable.getModelMatrix(), 0);

                // Apply the view transformation unless the drawable is head-locked
                if(!drawable.isHeadLocked() && (worldLocked || drawable.isWorldLocked())) {
                    // Uses the viewProjection last computed in a(am); if that has not run, the
                    // previous frame's view is reused.
                    Matrix.multiplyMM(modelMatrix, 0, viewProjection, 0, modelMatrix, 0);
                }

                // Use the fixed projection or the eye projection depending on the drawable
                if (drawable.usesFixedProjection())
                    Matrix.multiplyMM(mvpMatrix, 0, projection, 0, modelMatrix, 0);
                else
                    Matrix.multiplyMM(mvpMatrix, 0, eyeProjection, 0, modelMatrix, 0);
                
                // Draw with the type of the current eye
                drawable.draw(mvpMatrix, eye.a());
            }
        }
    }

    /**
     * Builds viewProjection = headPose * headInverse * rotation * lookAt; headInverse cancels the
     * pose stored at the last gesture end.
     */
    @Override
    public void a(am amVar) {
        // Rebuilt every frame so the multiplications below never compound across frames.
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 0.1f, 0f, 0.0f, 0.0f, 0f, 1f, 0.0f);

        if (tracker != null) {
            // 1. Copy the head pose matrix from the tracker
            headPose = tracker.c().a().clone();
            
            // 2. Rotate the head pose by the base rotation
            Matrix.multiplyMM(headPose, 0, baseRotation, 0, headPose, 0);
        } else {
            // Otherwise read the head pose from the frame data
            amVar.a(headPose, 0);
        }
        
        // 3. Apply left/right Pan (Drag)
        float[] rotateMatrix = new float[16];
        Matrix.setIdentityM(rotateMatrix, 0);
        // Yaw is in degrees; the pan is folded into rotation, which keeps every pan until
        // onGestureEnd resets it to identity.
        Matrix.rotateM(rotateMatrix, 0, yaw, 0.0f, 1.0f, 0.0f);

        // Reset the yaw and pan member variables, as we've already applied the rotation and
        // don't want to apply it again on the next frame.
        yaw = 0.0f;
        pitch = 0.0f;

        // rotation = pan * rotation (whenever the user did a swipe movement, we will apply
        // a rotation around the Y-axis depending on how much the user dragged in the x
        // direction)
        Matrix.multiplyMM(rotation, 0, rotateMatrix, 0, rotation, 0);

        // viewMatrix = rotation * viewMatrix
        Matrix.multiplyMM(viewMatrix, 0, rotation, 0, viewMatrix, 0);

        // viewMatrix = headInverse * viewMatrix
        Matrix.multiplyMM(viewMatrix, 0, headInverse, 0, viewMatrix, 0);

        // * viewProjection = headPose * viewMatrix (keep the viewProjection matrix here for
        // any non-head-tracking transformation)
        Matrix.multiplyMM(viewProjection, 0, headPose, 0, viewMatrix, 0);

        // Apply the clear color to the frame
        GLES20.glClearColor(red, green, blue, 1);
        Logger.log("onReadyToDraw");
    }

    @Override
    public void a(bc viewport) {
        // Not needed
    }

    @Override
    public void a(EGLConfig eglConfig) {
        // Ready listeners are notified from this callback, once the EGL config is chosen.
        notifyReady();
    }

    public void setTracker(f tracker) {
        // Passing null switches back to the pose from the am argument.
        this.tracker = tracker;
    }
}
