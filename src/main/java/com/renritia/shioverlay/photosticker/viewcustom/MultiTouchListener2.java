package com.renritia.shioverlay.photosticker.viewcustom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the photo: one finger drags the view, two fingers zoom and turn it about its
 * centre by the change of their distance and angle.
 */
public class MultiTouchListener2 implements View.OnTouchListener {

    private float lastRawX = Float.NaN, lastRawY;
    private float startDistance, startAngle, startScale, startRotation;

    /** The callers pass -3; no gesture reads it. */
    public MultiTouchListener2(int id) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    float[] vector = pointerVector(view, event);
                    startDistance = (float) Math.hypot(vector[0], vector[1]);
                    startAngle = (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float[] vector = pointerVector(view, event);
                    float distance = (float) Math.hypot(vector[0], vector[1]);
                    if (startDistance > 0) {
                        view.setScaleX(startScale * distance / startDistance);
                        view.setScaleY(startScale * distance / startDistance);
                    }
                    view.setRotation(startRotation
                            + (float) Math.toDegrees(Math.atan2(vector[1], vector[0])) - startAngle);
                } else {
                    // The first move after a pinch only takes the remaining finger's place.
                    if (!Float.isNaN(lastRawX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    }
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastRawX = Float.NaN;
                break;
        }
        return true;
    }

    /** The vector from the first finger to the second, in the parent's coordinates. */
    private static float[] pointerVector(View view, MotionEvent event) {
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        view.getMatrix().mapPoints(points);
        return new float[]{points[2] - points[0], points[3] - points[1]};
    }
}
