package com.renritia.shioverlay.photosticker.viewcustom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener of a sticker's push handle: dragging the handle turns and scales the sticker image
 * about its centre, the handle follows the finger and the delete button keeps the image's opposite
 * corner.
 */
public class PushTouchListener implements View.OnTouchListener {

    private final ImageView view, delView;
    private float startRawX, startRawY, startHandleX, startHandleY;
    private float startDistance, startAngle, startScale, startRotation;

    public PushTouchListener(ImageView view, ImageView delView) {
        this.view = view;
        this.delView = delView;
    }

    @Override
    public boolean onTouch(View handle, MotionEvent event) {
        float centreX = view.getX() + view.getWidth() / 2f;
        float centreY = view.getY() + view.getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startHandleX = handle.getX();
                startHandleY = handle.getY();
                float handleX = startHandleX + handle.getWidth() / 2f - centreX;
                float handleY = startHandleY + handle.getHeight() / 2f - centreY;
                startDistance = (float) Math.hypot(handleX, handleY);
                startAngle = (float) Math.toDegrees(Math.atan2(handleY, handleX));
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                handle.setX(startHandleX + event.getRawX() - startRawX);
                handle.setY(startHandleY + event.getRawY() - startRawY);
                float x = handle.getX() + handle.getWidth() / 2f - centreX;
                float y = handle.getY() + handle.getHeight() / 2f - centreY;
                if (startDistance > 0) {
                    view.setScaleX(startScale * (float) Math.hypot(x, y) / startDistance);
                    view.setScaleY(view.getScaleX());
                }
                view.setRotation(startRotation + (float) Math.toDegrees(Math.atan2(y, x)) - startAngle);
                // The delete button sits where the handle would be if turned half a circle.
                delView.setX(centreX - x - delView.getWidth() / 2f);
                delView.setY(centreY - y - delView.getHeight() / 2f);
                break;
        }
        return true;
    }
}
