package com.renritia.shioverlay.photosticker.viewcustom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener of a sticker's image: a touch shows the sticker's push handle and delete button,
 * and a drag moves the image with both of them.
 */
public class ViewOnTouchListener implements View.OnTouchListener {

    private final ImageView pushView, delView;
    private float lastRawX, lastRawY;

    public ViewOnTouchListener(ImageView pushView, ImageView delView) {
        this.pushView = pushView;
        this.delView = delView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // The image sits in the layout that its ViewSticker inflated.
                ((ViewSticker) view.getParent().getParent()).setShowButton();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastRawX, dy = event.getRawY() - lastRawY;
                for (View moved : new View[]{view, pushView, delView}) {
                    moved.setX(moved.getX() + dx);
                    moved.setY(moved.getY() + dy);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }
        return true;
    }
}
