/*
 * Exercises MainHome, the photo editor: how the picked photo is sized and moved, the pinch
 * gesture, the chooser's sticker tabs, the show/hide toggle, replacing the photo, the tool bar's
 * animation and the exit dialog. Each test enters through openHome, so it starts with a 600x400
 * blue photo picked from the gallery. MainHome.arraySticker is static and is read by index right
 * after stickers are added. The expected indices and counts therefore hold only if it is empty
 * when each test starts.
 */
package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritia.shioverlay.photosticker.viewcustom.ViewSticker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class MainHomeTest extends AppTestBase {

    @Test
    public void photoShowsCentredAtItsSizeAndFollowsTheFinger() throws Exception {
        MainHome home = openHome();
        View photo = home.contain_image.getChildAt(0);
        // Weight and Hight are the extras the start screen put in the intent. The photo must be
        // laid out at exactly that size and centred vertically, within one pixel of integer
        // rounding.
        int weight = home.getIntent().getIntExtra("Weight", 0), hight = home.getIntent().getIntExtra("Hight", 0);
        assertEquals(weight, photo.getWidth());
        assertEquals(hight, photo.getHeight());
        assertEquals((home.contain_image.getHeight() - hight) / 2, photo.getTop(), 1);

        // Moving from (50,50) to (80,90) must translate the photo by 30 across and 40 down. The
        // listener adds raw-position differences, so the translation equals the finger's travel.
        drag(photo, 50, 50, 80, 90);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);
    }

    @Test
    public void pinchZoomsAndTurnsThePhoto() throws Exception {
        View photo = openHome().contain_image.getChildAt(0);
        // The second pointer needs id 1; both PointerProperties default to id 0 otherwise.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The pointer-down for index 1 puts the second finger at (200,100) while the first stays
        // at (100,100). The start vector is (100,0): length 100, angle 0 degrees.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 200, 100));
        // The second finger moves from 100 px right of the first to 200 px below it.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, ids, 100, 300));
        // After the move the vector is (0,200). Length 200 over the start length 100 gives scale
        // 2, and atan2(200,0) gives 90 degrees. Two fingers only zoom and turn, so the translation
        // stays 0.
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(0, photo.getTranslationX(), 0.01);
    }

    /**
     * Builds a two-pointer event at time 5. The first finger is always at (100,100) and the second
     * at (x,y). The remaining arguments are meta state 0, button state 0, precision 1 by 1, device
     * 0, edge flags 0, source 0 and flags 0.
     */
    static MotionEvent fingers(int action, MotionEvent.PointerProperties[] ids, float x, float y) {
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords(), second = new MotionEvent.PointerCoords();
        first.x = first.y = 100;
        second.x = x;
        second.y = y;
        return MotionEvent.obtain(0, 5, action, 2, ids, new MotionEvent.PointerCoords[]{first, second}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void chooserTabsAddTheTappedAssetAsAStickerAndBackClosesIt() throws Exception {
        MainHome home = openHome();
        View chooser = home.findViewById(R.id.view_list_sticker);
        // The chooser starts INVISIBLE. add_btn shows it, and picking a thumbnail closes it as
        // GONE.
        assertEquals(View.INVISIBLE, chooser.getVisibility());
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals("Emotion", pager.getAdapter().getPageTitle(0));
        assertEquals("Top New", pager.getAdapter().getPageTitle(4));

        // Index 0 is never read, because only tabs 1 to 4 are tapped. Each entry is the asset at
        // position 3 of its tab. The loader's URI is matched by prefix up to the underscore, since
        // the loader's value carries more text after it.
        String[] expected = {null, "data/datasticker0/sticker3.png", "data/datasticker3/anh3.png",
                "data/datasticker1/a3.png", "data/datasticker4/hinh3.png"};
        for (int tab = 1; tab <= 4; tab++) {
            home.findViewById(R.id.add_btn).performClick();
            assertEquals(View.VISIBLE, chooser.getVisibility());
            tap(page(home, tab), R.id.listView1, 3);
            // Stickers are appended in tap order, so tab t's sticker sits at t-1 both in
            // arraySticker and among the panel's children.
            ViewSticker sticker = MainHome.arraySticker.get(tab - 1);
            assertTrue(ImageLoader.getInstance().getLoadingUriForView(sticker.getmView())
                    .startsWith("assets://" + expected[tab] + "_"));
            assertEquals(sticker, ((ViewGroup) home.findViewById(R.id.panel)).getChildAt(tab - 1));
            assertEquals(View.GONE, chooser.getVisibility());
        }

        home.findViewById(R.id.add_btn).performClick();
        // Back while the chooser is open must be consumed: it closes the chooser and does not
        // finish the activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, chooser.getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void toggleHidesAllStickersThenShowsThemAgain() throws Exception {
        MainHome home = openHome();
        // The first toggle click hides every sticker and the second shows them all, with the icon
        // swapped each time.
        ViewSticker first = addSticker(home, 1, 0), second = addSticker(home, 2, 0);
        ImageView toggle = (ImageView) home.findViewById(R.id.btn_rotation_img);

        toggle.performClick();
        assertFalse(first.isShowSticker() || second.isShowSticker());
        assertEquals(R.drawable.icon_hiede_sticker, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        assertTrue(first.isShowSticker() && second.isShowSticker());
        assertEquals(R.drawable.icon_show_sticker, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // Only the last visible sticker keeps its handles.
        assertEquals(View.GONE, first.getmPushView().getVisibility());
        assertEquals(View.VISIBLE, second.getmPushView().getVisibility());
    }

    @Test
    public void replacingThePhotoClearsTheStickersAndTheToggleStillWorks() throws Exception {
        MainHome home = openHome();
        addSticker(home, 1, 0);
        addSticker(home, 1, 1);
        // photo_btn starts a plain ACTION_PICK. The test still answers it through receiveResult,
        // as the gallery would.
        home.findViewById(R.id.photo_btn).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A black-and-white photo: its JPEG holds one grey channel.
        BufferedImage grey = new BufferedImage(400, 400, BufferedImage.TYPE_BYTE_GRAY);
        // Setting every byte to 200 gives a uniform grey image, so the decoded centre pixel should
        // read near 200.
        Arrays.fill(((DataBufferByte) grey.getRaster().getDataBuffer()).getData(), (byte) 200);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/second.jpg");
        ImageIO.write(grey, "jpg", file);
        String path = file.getPath();

        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryRow(path)));
        idle();
        RelativeLayout.LayoutParams photo = (RelativeLayout.LayoutParams) home.contain_image.getChildAt(0).getLayoutParams();
        // The new photo is laid out square at MainStart.CAMERA_WIDTH on both sides, not at its own
        // 400x400. The old photo, every sticker in the panel and arraySticker are all cleared.
        assertEquals(MainStart.CAMERA_WIDTH, photo.width);
        assertEquals(MainStart.CAMERA_WIDTH, photo.height);
        assertEquals(1, home.contain_image.getChildCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.panel)).getChildCount());
        assertTrue(MainHome.arraySticker.isEmpty());
        ImageView shown = (ImageView) home.contain_image.getChildAt(0);
        // waitFor idles the main looper, for up to ten seconds, until the loader reports no
        // pending load for this view. The bitmap must then be opaque, with green within 3 of 200
        // to allow for JPEG loss.
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(shown) == null);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertEquals(0xff, Color.alpha(pixel));
        assertEquals(200, Color.green(pixel), 3);

        // A sticker added after the replacement must still follow the toggle: two clicks leave it
        // shown.
        ViewSticker sticker = addSticker(home, 1, 2);
        home.findViewById(R.id.btn_rotation_img).performClick();
        home.findViewById(R.id.btn_rotation_img).performClick();
        assertTrue(sticker.isShowSticker());
    }

    @Test
    public void toolBarAnimatesOutAndBack() throws Exception {
        MainHome home = openHome();
        View footer = home.findViewById(R.id.footer);
        home.findViewById(R.id.img_down_controll).performClick();
        // The footer is expected to be GONE once 600 ms of main-looper time have run the hide
        // animation.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, footer.getVisibility());

        home.findViewById(R.id.img_up_control).performClick();
        // The up button makes the footer visible at once. After another 600 ms, its alpha and
        // vertical scale must be back to 1.
        assertEquals(View.VISIBLE, footer.getVisibility());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, footer.getAlpha(), 0.01);
        assertEquals(1, footer.getScaleY(), 0.01);
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() throws Exception {
        MainHome home = openHome();
        // Each back press opens a new dialog. Cancel leaves the editor running; the second dialog
        // must show R.string.exitapp, and its yes button finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.exitapp),
                ((TextView) dialog.findViewById(R.id.tv_mss)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
