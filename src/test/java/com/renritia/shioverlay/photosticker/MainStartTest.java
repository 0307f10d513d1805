/*
 * Drives the start screen's camera, gallery and Review buttons and its Back dialog through
 * Robolectric shadows. A click records the intent it starts, receiveResult hands a result back,
 * and the next started activity shows where the app went. Camera and gallery results must reach
 * MainHome with the photo path and a size scaled to MainStart.CAMERA_WIDTH. Review goes through
 * MainPhotoReview, which either opens a viewer for the newest saved photo or shows a toast.
 * Helpers such as startApp, writePhoto, follow and waitFor are inherited from AppTestBase.
 */
package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.android.internal.os.BackgroundThread;
import com.renritia.shioverlay.photosticker.moreapp.MainMoreApps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MainStartTest extends AppTestBase {

    @Test
    public void cameraPhotoOpensTheEditorWithItsPathScaledToTheScreenWidth() throws Exception {
        MainStart start = startApp();
        start.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its photo where the MediaStore row says.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture's output Uri is a MediaStore row, and its DATA column is the file path the
        // app later reads.
        Cursor row = start.getContentResolver().query(output, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        String path = writePhoto("temp.jpg", 400, 300, Color.RED);
        // writePhoto has to put the 400x300 photo at exactly that path, or the editor would get a
        // different file.
        assertEquals(path, row.getString(0));

        // The result carries no data Intent, so the app must find the photo through the output row
        // it made before the capture.
        shadowOf(start).receiveResult(capture, Activity.RESULT_OK, null);
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainHome.class.getName(), home.getComponent().getClassName());
        assertEquals(path, home.getStringExtra("Url"));
        assertEquals(MainStart.CAMERA_WIDTH, home.getIntExtra("Weight", 0));
        // A 400x300 photo scaled to CAMERA_WIDTH keeps its 4:3 ratio, so the height is
        // CAMERA_WIDTH * 3 / 4; the delta of 2 allows for rounding in the app's scaling.
        assertEquals(MainStart.CAMERA_WIDTH * 3 / 4, home.getIntExtra("Hight", 0), 2);
    }

    @Test
    public void cameraPhotoOutlivesTheSystemRecreatingTheStartScreen() throws Exception {
        ActivityController<MainStart> controller = Robolectric.buildActivity(MainStart.class).setup();
        controller.get().findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivity();
        String path = writePhoto("temp.jpg", 400, 300, Color.RED);
        // recreate destroys the activity and builds a new instance. That instance never started
        // the capture, yet it must still know the photo path when the result arrives.
        MainStart second = controller.recreate().get();

        shadowOf(second).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(path, shadowOf(second).getNextStartedActivity().getStringExtra("Url"));
    }

    @Test
    public void cameraWithoutMediaStoreRowShowsToastAndStays() {
        // With inserts refused, the camera intent gets no output row to write to.
        FakeMediaStore.refuseInsert = true;
        MainStart start = startApp();
        start.findViewById(R.id.btn_camera).performClick();
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("You do not tack piture", ShadowToast.getTextOfLatestToast());
        // After the toast nothing further starts, so the editor stays closed.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void galleryPhotoOpensTheEditorWithItsPath() throws Exception {
        MainStart start = startApp();
        start.findViewById(R.id.btn_gelly).performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        String path = writePhoto("tall.jpg", 300, 600, Color.GREEN);

        // The picked image arrives as the data Uri of a media row for the file, which the app
        // turns back into its path.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryRow(path)));
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(path, home.getStringExtra("Url"));
        assertEquals(MainStart.CAMERA_WIDTH, home.getIntExtra("Weight", 0));
        // A 300x600 photo is twice as tall as wide, so at CAMERA_WIDTH width its height is
        // CAMERA_WIDTH * 2, within 2 for rounding.
        assertEquals(MainStart.CAMERA_WIDTH * 2, home.getIntExtra("Hight", 0), 2);
    }

    @Test
    public void reviewOpensTheNewestSavedPhotoInAViewer() throws Exception {
        // The largest number, 1700000000300, is written first, so the pick cannot depend on the
        // order the files were made.
        MainPhotoReview review = review("Photo_1700000000300.png", "Photo_1700000000100.png", "Photo_1700000000200.png");
        File photo = new File(Environment.getExternalStorageDirectory(), "PhotoRenritiaOverlay/Photo_1700000000300.png");

        // The viewer is started later, not during the click, so the test polls until an intent is
        // queued.
        waitFor(() -> shadowOf(review).peekNextStartedActivity() != null);
        Intent view = shadowOf(review).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Cursor row = review.getContentResolver().query(view.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        // The viewer's Uri is a media row whose DATA column is the canonical path of the newest
        // file.
        assertEquals(photo.getCanonicalPath(), row.getString(0));
        // Once the viewer is started, the review screen finishes itself.
        assertTrue(review.isFinishing());
    }

    @Test
    public void reviewOfAFileTheScannerCannotIndexOpensNothing() throws Exception {
        // A .txt name is saved, which the scanner is expected not to index.
        MainPhotoReview review = review("Photo_1700000000100.txt");
        // The scan and its callback run on the scanner's thread ahead of this task.
        CountDownLatch scanned = new CountDownLatch(1);
        BackgroundThread.getExecutor().execute(scanned::countDown);
        assertTrue(scanned.await(10, TimeUnit.SECONDS));
        // Once the scan has run, still no viewer has been started.
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    @Test
    public void reviewWithNoSavedPhotoShowsToastAndStays() {
        MainStart start = startApp();
        start.findViewById(R.id.btn_renritia).performClick();
        MainPhotoReview review = follow(shadowOf(start).getNextStartedActivity(), MainPhotoReview.class);
        assertEquals("chưa có ảnh nào!", ShadowToast.getTextOfLatestToast());
        // Without a saved photo, the review screen stays open and only the toast appears.
        assertFalse(review.isFinishing());
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    /** Saves empty files of these names in the app folder, then taps Review on the start screen. */
    static MainPhotoReview review(String... names) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoRenritiaOverlay");
        folder.mkdirs();
        for (String name : names) {
            // Opening and closing the stream is enough to create an empty file with that name.
            new FileOutputStream(new File(folder, name)).close();
        }
        MainStart start = startApp();
        start.findViewById(R.id.btn_renritia).performClick();
        return follow(shadowOf(start).getNextStartedActivity(), MainPhotoReview.class);
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsRateMoreAndExit() {
        MainStart start = startApp();
        // No store app here: Rate falls back to the web page, which a browser opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(start.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // Registers an activity that answers ACTION_VIEW for http links, so the web fallback has
        // somewhere to go.
        shadowOf(start.getPackageManager()).addIntentFilterForActivity(browser, web);

        exitDialog(start).findViewById(R.id.btn_rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + start.getPackageName(),
                shadowOf(start).getNextStartedActivity().getDataString());

        // exitDialog presses Back again for each button, because each button click is expected to
        // leave the dialog.
        exitDialog(start).findViewById(R.id.btn_more_app).performClick();
        assertEquals(MainMoreApps.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        exitDialog(start).findViewById(R.id.btn_exit).performClick();
        assertTrue(start.isFinishing());
    }

    static Dialog exitDialog(MainStart start) {
        // onKeyDown must return true for Back, showing that the start screen handles the key
        // itself.
        assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
