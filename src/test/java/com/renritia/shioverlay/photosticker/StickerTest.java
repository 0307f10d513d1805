/*
 * Exercises stickers in the editor: moving, turning and scaling them by touch, deleting them, the
 * emoticon colour choices, and turning a tapped emoticon into a sticker. openHome, addSticker,
 * drag, tap, page and idle are inherited from AppTestBase. A sticker exposes its image, push
 * handle and delete handle through getmView, getmPushView and getmDelView, and the tests compare
 * their positions before and after a gesture.
 */
package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritia.shioverlay.photosticker.data.VarColor;
import com.renritia.shioverlay.photosticker.viewcustom.ViewSticker;

import org.junit.Test;

public class StickerTest extends AppTestBase {

    @Test
    public void dragOnTheImageMovesItWithItsHandles() throws Exception {
        ViewSticker sticker = addSticker(openHome(), 1, 0);
        View image = sticker.getmView(), push = sticker.getmPushView(), delete = sticker.getmDelView();
        // Start positions are kept so the drag can be checked as an offset rather than as fixed
        // coordinates.
        float imageX = image.getX(), pushX = push.getX(), deleteY = delete.getY();

        // Dragging from (20,20) to (70,45) moves the finger 50 px right and 25 px down.
        drag(image, 20, 20, 70, 45);
        assertEquals(View.VISIBLE, push.getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The image and both handles move by the same 50 and 25 px, so they stay together.
        assertEquals(imageX + 50, image.getX(), 0.01);
        assertEquals(pushX + 50, push.getX(), 0.01);
        assertEquals(deleteY + 25, delete.getY(), 0.01);
    }

    @Test
    public void dragOnThePushHandleTurnsAndScalesTheImage() throws Exception {
        ViewSticker sticker = addSticker(openHome(), 2, 0);
        View image = sticker.getmView(), push = sticker.getmPushView();
        sticker.setShowButton();
        // Runs queued main-thread work before the handle's position is read.
        idle();
        // The handle's centre starts at the image's lower right corner, 60 px right and below
        // the image's centre; it is dragged 60 px further right.
        assertEquals(image.getX() + image.getWidth(), push.getX() + push.getWidth() / 2f, 0.01);

        drag(push, 10, 10, 70, 10);
        // The handle's centre goes from (60,60) to (120,60) relative to the image centre. The
        // scale is the ratio of the distances, 134.16 / 84.85, about 1.581.
        assertEquals(Math.hypot(120, 60) / Math.hypot(60, 60), image.getScaleX(), 0.01);
        assertEquals(image.getScaleX(), image.getScaleY(), 0.01);
        // The angle to the handle goes from 45 to atan2(60,120), about 26.57 degrees, so the image
        // turns by about -18.43.
        assertEquals(Math.toDegrees(Math.atan2(60, 120)) - 45, image.getRotation(), 0.01);
    }

    @Test
    public void deleteButtonEmptiesTheSticker() throws Exception {
        ViewSticker sticker = addSticker(openHome(), 3, 0);
        sticker.getmDelView().performClick();
        // Delete removes every child view from the sticker rather than removing the sticker from
        // its parent.
        assertEquals(0, sticker.getChildCount());
    }

    @Test
    public void colourChoicesRecolourTheEmoticonsAndOutliveTheEditor() throws Exception {
        MainHome home = openHome();
        View emotion = page(home, 0);
        // Picks position 3 in the text colour grid and position 5 in the background grid; those
        // are expected to be #cc0000 and #ffff00.
        tap(emotion, R.id.gridview_text_color, 3);
        tap(emotion, R.id.gridview_bg_color, 5);
        idle();
        assertEmoticonColours(emotion, "#cc0000", "#ffff00");
        SharedPreferences saved = home.getSharedPreferences("Mydata2", 0);
        assertEquals("#cc0000", saved.getString("colortext", null));
        // Preferences "Mydata2" keep the text colour as a hex string but the background as its
        // grid index, "5".
        assertEquals("5", saved.getString("INDEX", null));

        // A freshly opened editor shows the same colours, so they are read back from the saved
        // preferences.
        assertEmoticonColours(page(openHome(), 0), "#cc0000", "#ffff00");
    }

    static void assertEmoticonColours(View page, String text, String background) {
        GridView list = (GridView) page.findViewById(R.id.listView1);
        // Requires at least one cell, so an empty grid cannot pass the loop unchecked.
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            assertEquals(Color.parseColor(text), ((TextView) cell.findViewById(R.id.tv_emotion)).getCurrentTextColor());
            assertEquals(Color.parseColor(background),
                    ((ColorDrawable) cell.findViewById(R.id.img_emotion).getBackground()).getColor());
        }
    }

    @Test
    public void tappedEmoticonBecomesAStickerOfThePreview() throws Exception {
        MainHome home = openHome();
        home.findViewById(R.id.add_btn).performClick();
        View emotion = page(home, 0);
        tap(emotion, R.id.listView1, 1);
        idle();

        View preview = emotion.findViewById(R.id.rel_bitmap);
        // Page 0 lists MainSplash.arrEmotionTotal index 4, so tapping position 1 selects entry 1
        // of that list.
        assertEquals(MainSplash.arrEmotionTotal.get(4).get(1).getNameSource(),
                ((TextView) preview.findViewById(R.id.tv_select_color)).getText().toString());
        // The preview keeps the first background resource, since no colour was chosen.
        assertEquals(VarColor.resource[0],
                shadowOf(((ImageView) preview.findViewById(R.id.img_select_color)).getDrawable()).getCreatedFromResId());
        ViewSticker sticker = MainHome.arraySticker.get(0);
        // The new sticker is the first entry of MainHome.arraySticker and the first child of the
        // panel.
        assertEquals(sticker, ((ViewGroup) home.findViewById(R.id.panel)).getChildAt(0));
        BitmapDrawable drawn = (BitmapDrawable) sticker.getmView().getDrawable();
        assertEquals(preview.getWidth(), drawn.getBitmap().getWidth());
        // The sticker bitmap has the preview's width and height, so it is drawn from the preview
        // view.
        assertEquals(preview.getHeight(), drawn.getBitmap().getHeight());
        // The emoticon's own pixels, in the default text colour, are in the sticker.
        assertTrue(holdsColour(drawn.getBitmap(), Color.BLACK));
        // After the choice, the emoticon list is hidden again.
        assertEquals(View.GONE, home.findViewById(R.id.view_list_sticker).getVisibility());
    }
}
