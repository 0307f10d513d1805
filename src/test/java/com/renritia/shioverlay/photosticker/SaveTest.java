/*
 * Runs the editor's save flow and checks the two choices offered afterwards. save adds a sticker,
 * confirms the save dialog, idles until the PNG is written, then checks the file, its size and the
 * media scan broadcast sent for it. The option dialog that follows either shares the file through
 * a chooser or opens it for review. A write that fails shows a toast and neither the option dialog
 * nor a scan.
 */
package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.renritia.shioverlay.photosticker.viewcustom.ViewSticker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SaveTest extends AppTestBase {

    @Test
    public void savedPhotoIsSharedAsAFile() throws Exception {
        MainHome home = openHome();
        File saved = save(home);
        // The cancel button of the option dialog is the one that shares.
        optionDialog(home).findViewById(R.id.btn_cancel).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose stream is the file Uri of the saved PNG.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void savedPhotoIsReviewedInAViewer() throws Exception {
        MainHome home = openHome();
        File saved = save(home);
        optionDialog(home).findViewById(R.id.btn_yes).performClick();
        MainPhotoReview review = follow(shadowOf(home).getNextStartedActivity(), MainPhotoReview.class);
        waitFor(() -> shadowOf(review).peekNextStartedActivity() != null);
        String viewed = shadowOf(review).getNextStartedActivity().getData().getLastPathSegment();
        // The viewer's Uri ends in a row id counted from 1, and FakeMediaStore.paths keeps paths
        // from index 0, so id 1 matches the first recorded path.
        assertEquals(saved.getCanonicalPath(), FakeMediaStore.paths.get(Integer.parseInt(viewed) - 1));
    }

    @Test
    public void failedWriteShowsNoReviewDialogAndScansNothing() throws Exception {
        MainHome home = openHome();
        // A plain file stands where the photo folder goes, so the PNG cannot be written.
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "PhotoRenritiaOverlay")).close();
        home.findViewById(R.id.save_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        // The progress dialog is still the latest dialog, so no option dialog appeared after the
        // failed write.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // No scan broadcast is sent for a file that was not written.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("Sorry Try again!", ShadowToast.getTextOfLatestToast());
    }

    /** Saves with a sticker on the photo; returns the one PNG written. */
    static File save(MainHome home) throws Exception {
        ViewSticker sticker = addSticker(home, 1, 0);
        // Shows the sticker's handles first, so the test can see them hidden before the picture is
        // taken.
        sticker.setShowButton();
        home.findViewById(R.id.save_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.str_save), ((TextView) ask.findViewById(R.id.tv_mss)).getText().toString());
        ask.findViewById(R.id.btn_yes).performClick();
        // After yes, the push handle is GONE, so it is not drawn into the saved PNG.
        assertEquals(View.GONE, sticker.getmPushView().getVisibility());
        // The write finishes only once queued work has run.
        idle();

        File[] files = new File(Environment.getExternalStorageDirectory(), "PhotoRenritiaOverlay").listFiles();
        // Exactly one file is expected, so every save in these tests starts from an empty photo
        // folder.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Photo_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        assertEquals(home.rootView.getWidth(), png.getWidth());
        // The PNG has the same width and height as the editor's rootView, so it is a capture of
        // that view.
        assertEquals(home.rootView.getHeight(), png.getHeight());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The first broadcast asks the media scanner to index the new file, and the viewer later
        // finds it through that scan.
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        return files[0];
    }

    static Dialog optionDialog(MainHome home) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The option dialog is told apart from the save dialog only by its message,
        // R.string.Option.
        assertEquals(home.getString(R.string.Option), ((TextView) dialog.findViewById(R.id.tv_mss)).getText().toString());
        return dialog;
    }
}
