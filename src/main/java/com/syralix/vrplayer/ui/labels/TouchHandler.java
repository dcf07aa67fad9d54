/*
 * Tracks the pointer that drives panning and sums its movement into GestureController fields,
 * passing every event to the scale detector first and the gesture detector last. Its return value
 * comes from the GestureDetector, which decides whether the view keeps receiving the gesture.
 */
package com.syralix.vrplayer.ui.labels;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TouchHandler implements View.OnTouchListener {
    final GestureController outer;
    final GestureDetector detector;
    TouchHandler(GestureController controller, GestureDetector detector) {
        this.outer = controller;
        this.detector = detector;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
        outer.scaleDetector.onTouchEvent(event);

        final int action = event.getAction();
        // Masking strips the pointer index bits so multi-touch actions such as ACTION_POINTER_UP
        // compare equal to their constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                outer.lastX = x;
                outer.lastY = y;
                // Index 0 is the only pointer on ACTION_DOWN, so its id becomes the active one.
                outer.activePointer = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Movement is read for the tracked pointer id, not index 0, since indexes can
                // shift as other fingers go down or up.
                final int pointerIndex = event.findPointerIndex(outer.activePointer);
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // Only move if the ScaleGestureDetector isn't processing a gesture.
                if (!outer.scaleDetector.isInProgress()) {
                    final float dx = x - outer.lastX;
                    final float dy = y - outer.lastY;
                    outer.totalDx += dx;
                    outer.totalDy += dy;
                }

                // Position updates even during a pinch, so the next move measures from here; for
                // example lastX 100 and a pinch ending at x 140 means the next move to 145 adds
                // only 5.
                outer.lastX = x;
                outer.lastY = y;
                break;
            }

            case MotionEvent.ACTION_UP: {
                outer.activePointer = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                outer.activePointer = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == outer.activePointer) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    outer.lastX = event.getX(newPointerIndex);
                    outer.lastY = event.getY(newPointerIndex);
                    outer.activePointer = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        // Let the gestureDetector process the event as well
        return detector.onTouchEvent(event);
    }
}
