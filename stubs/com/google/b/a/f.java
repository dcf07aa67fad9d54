// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Stand-in for the VR headset SDK's VR view (shortened name com.google.b.a.f). A plain View, not a
 * GL surface: it drives its renderer on the main looper as the SDK's GL thread would. Once attached
 * with a size: a(EGLConfig), a(width, height) with one eye's size (half the width in VR mode; again
 * after each size or mode change), then every 16 ms while not paused a(am), a(ad) per eye (left 1
 * and right 2 in VR mode, else one mono 0) and a(bc).
 * Queued events run on the same looper once the surface exists (as on a GL thread whose context is
 * made), before the next frame and also while paused.
 */
public class f extends View {

    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> events = new ArrayList<>();
    private final Runnable frame = this::drawFrame;
    private final Runnable drain = this::runEvents;
    private i renderer;
    private boolean vrMode = true;
    private boolean paused;
    private boolean surfaceCreated;
    private boolean sizeChanged;
    /** Set by a_2.a(f): where the headset trigger goes. */
    Runnable trigger;

    public f(Context context) {
        super(context);
    }

    /** Kept for the call's sake: a plain view has no EGL context. */
    public void setEGLContextClientVersion(int version) {
    }

    /** The stand-in shows no settings button, on or off. */
    public void setSettingsButtonEnabled(boolean enabled) {
    }

    /** No lenses are modelled, so there is no distortion to correct. */
    public void setDistortionCorrectionEnabled(boolean enabled) {
    }

    /** The stand-in draws no alignment marker. */
    public void setAlignmentMarkerEnabled(boolean enabled) {
    }

    /**
     * A second call swaps the renderer but keeps surfaceCreated, so the new renderer never gets
     * a(EGLConfig). A GLSurfaceView-based view throws IllegalStateException on a second call
     * instead.
     */
    public void setRenderer(i renderer) {
        this.renderer = renderer;
        schedule();
    }

    /** Split view (two eyes) on or off, from the next frame. */
    public void setVRModeEnabled(boolean enabled) {
        vrMode = enabled;
        sizeChanged = true;
    }

    public void queueEvent(Runnable event) {
        events.add(event);
        if (surfaceCreated) {
            handler.post(drain);
        }
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void onResume() {
        paused = false;
        schedule();
    }

    /**
     * In VR mode the phone sits in the headset, whose button touches the screen: a touch going down
     * is the trigger. The touch still reaches the view's own listeners.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (vrMode && trigger != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            trigger.run();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeChanged = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frame);
        if (surfaceCreated) {
            surfaceCreated = false;
            renderer.a();
        }
        super.onDetachedFromWindow();
    }

    private void schedule() {
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    private void runEvents() {
        while (!events.isEmpty()) {
            events.remove(0).run();
        }
    }

    private void drawFrame() {
        if (surfaceCreated) {
            runEvents();
        }
        int w = getWidth();
        int h = getHeight();
        if (paused || renderer == null || !isAttachedToWindow() || w == 0 || h == 0) {
            return;
        }
        if (!surfaceCreated) {
            surfaceCreated = true;
            sizeChanged = true;
            renderer.a(new EGLConfig() { });
        }
        if (sizeChanged) {
            sizeChanged = false;
            renderer.a(vrMode ? w / 2 : w, h);
        }
        runEvents();
        renderer.a(new am());
        if (vrMode) {
            drawEye(1, 0, w / 2, h);
            drawEye(2, w / 2, w - w / 2, h);
        } else {
            drawEye(0, 0, w, h);
        }
        GLES20.glViewport(0, 0, w, h);
        renderer.a(new bc());
        handler.postDelayed(frame, FRAME_MS);
    }

    private void drawEye(int type, int x, int width, int height) {
        GLES20.glViewport(x, 0, width, height);
        renderer.a(new ad(type));
    }
}
