/*
 * Wraps one sticker as a FrameLayout inflated from R.layout.image_view, holding the sticker image
 * plus a rotate handle and a delete button. The constructor wires touch handling: the handle gets
 * a PushTouchListener given the image and delete views, and the image gets a ViewOnTouchListener
 * given both buttons. A new sticker starts with its buttons hidden and a transparent background;
 * setShowButton and setHideButton switch this selected look, while setShowSticker and
 * setHideSticker switch the image together with its buttons.
 */
package com.renritia.shioverlay.photosticker.viewcustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renritia.shioverlay.photosticker.R;

public class ViewSticker extends FrameLayout {

    private ImageView mView;
    private ImageView mPushView;
    private ImageView mDelView;

    public ViewSticker(Context context, int index) {
        super(context);
        View mRoot = View.inflate(context, R.layout.image_view, null);
        this.addView(mRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
        mPushView.setImageResource(R.drawable.icon_rotation_sticker);
        mDelView = (ImageView) mRoot.findViewById(R.id.delete_view);
        mDelView.setImageResource(R.drawable.icon_delete_sticker);

        mView = (ImageView) mRoot.findViewById(R.id.view);
        // The index argument is kept only as the image view's tag.
        mView.setTag(index);
        mPushView.setOnTouchListener(new PushTouchListener(mView, mDelView));
        mDelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete empties this layout of its children rather than detaching it, so the
                // ViewSticker itself stays in its parent.
                ViewSticker.this.removeAllViews();
            }
        });
        setHideButton();
        mView.setOnTouchListener(new ViewOnTouchListener(mPushView, mDelView));
    }

    public ImageView getmView() {
        return mView;
    }

    /**
     * The setters only replace the field; the inflated views and the listeners wired in the
     * constructor keep the original instances.
     */
    public void setmView(ImageView mView) {
        this.mView = mView;
    }

    public ImageView getmPushView() {
        return mPushView;
    }

    public void setmPushView(ImageView mPushView) {
        this.mPushView = mPushView;
    }

    public ImageView getmDelView() {
        return mDelView;
    }

    public void setmDelView(ImageView mDelView) {
        this.mDelView = mDelView;
    }

    public void setImageResource(int resource) {
        this.mView.setImageResource(resource);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.mView.setImageBitmap(bitmap);
    }

    /**
     * Only the image's visibility decides this, so a sticker whose buttons are hidden still counts
     * as shown.
     */
    public boolean isShowSticker() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void setHideButton() {
        this.mDelView.setVisibility(View.GONE);
        this.mPushView.setVisibility(View.GONE);
        mView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setShowButton() {
        this.mDelView.setVisibility(View.VISIBLE);
        this.mPushView.setVisibility(View.VISIBLE);
        mView.setBackgroundResource(R.drawable.bg_color_sticker);
    }

    public void setHideSticker() {
        this.mDelView.setVisibility(View.GONE);
        this.mPushView.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
    }

    public void setShowSticker() {
        this.mDelView.setVisibility(View.VISIBLE);
        this.mPushView.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
    }
}
