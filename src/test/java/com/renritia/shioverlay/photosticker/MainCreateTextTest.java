/*
 * Tests the text-sticker screen end to end: open it from the editor, type, pick colour, size and
 * typeface, then press OK. The rendered bitmap must then come back to MainHome as a new sticker.
 * openCreateText follows the started intent into a real activity. pressOk passes the result to the
 * editor by hand, because Robolectric does not deliver results between activities on its own.
 */
package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainCreateTextTest extends AppTestBase {

    @Test
    public void styledTextBecomesANewStickerInTheEditor() throws Exception {
        MainHome home = openHome();
        MainCreateText text = openCreateText(home);
        TextView preview = (TextView) text.findViewById(R.id.text_show_input);
        ((EditText) text.findViewById(R.id.edt_input)).setText("Hello");
        assertEquals("Hello", preview.getText().toString());

        text.findViewById(R.id.img_color_draw).performClick();
        assertEquals(View.VISIBLE, text.findViewById(R.id.layout_color).getVisibility());
        // tap searches the given view for the grid id, so the window's decor view is searched
        // here. Position 3 of the colour grid must give "#cc0000", and the preview takes it at
        // once.
        tap(text.getWindow().getDecorView(), R.id.gridViewColor, 3);
        assertEquals(Color.parseColor("#cc0000"), preview.getCurrentTextColor());
        ((SeekBar) text.findViewById(R.id.songProgressBarLineDraw)).setProgress(40);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, text.getResources().getDisplayMetrics()),
                preview.getTextSize(), 0.01);
        text.findViewById(R.id.img_text_style).performClick();
        assertEquals(View.GONE, text.findViewById(R.id.layout_color).getVisibility());
        // Idling runs the work posted by the style button, so the typeface list has its children
        // before tap calls getChildAt(24) on it.
        idle();
        tap(text.getWindow().getDecorView(), R.id.listViewtextStyle, 24);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(preview.getTypeface());
        assertNotEquals(Typeface.DEFAULT, preview.getTypeface());

        pressOk(home, text);
        assertEquals("Hello", preview.getText().toString());
    }

    @Test
    public void emptyTextRendersTheTitle() throws Exception {
        MainHome home = openHome();
        MainCreateText text = openCreateText(home);
        pressOk(home, text);
        TextView preview = (TextView) text.findViewById(R.id.text_show_input);
        assertEquals(text.getTitle().toString(), preview.getText().toString());
        // Finding one pixel of exactly the preview's text colour shows the text was drawn into the
        // bitmap, not only laid out.
        assertTrue(holdsColour(MainHome.bitMapTextCustom, preview.getCurrentTextColor()));
    }

    static MainCreateText openCreateText(MainHome home) {
        // The add-text button must start MainCreateText; follow checks the intent's component
        // before building the activity.
        home.findViewById(R.id.btn_add_text).performClick();
        return follow(shadowOf(home).getNextStartedActivity(), MainCreateText.class);
    }

    /** Presses OK and hands the result back to the editor, which adds the rendered sticker. */
    static void pressOk(MainHome home, MainCreateText text) {
        text.findViewById(R.id.img_ok_bitmap).performClick();
        // Idling lets the OK click's posted work finish. Only then can the finishing state and the
        // bitmap's size, which must equal the text area's, be checked.
        idle();
        assertTrue(text.isFinishing());
        View area = text.findViewById(R.id.main_viewtext);
        assertEquals(area.getWidth(), MainHome.bitMapTextCustom.getWidth());
        assertEquals(area.getHeight(), MainHome.bitMapTextCustom.getHeight());

        // The editor's pending request is answered with the text screen's own result code and
        // intent. Because the check is for exactly one sticker, pressOk only holds when it is
        // called once on an editor that had no stickers yet.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertEquals(1, MainHome.arraySticker.size());
        // The sticker's drawable must wrap the very same bitmap object, not a copy.
        assertSame(MainHome.bitMapTextCustom,
                ((BitmapDrawable) MainHome.arraySticker.get(0).getmView().getDrawable()).getBitmap());
    }
}
