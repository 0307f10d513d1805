package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renritia.shioverlay.photosticker.viewcustom.ViewSticker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the launcher starts it, with the host's parts a test supplies: the MediaStore
 * provider and media scanner (FakeMediaStore), the camera and gallery (results handed back).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void runTasksInOrder() {
        // The AsyncTasks' background work runs at once; their results come on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The host's MediaStore: rows with a DATA path, and the scanner's scan_file call. */
    public static class FakeMediaStore extends ContentProvider {
        static final List<String> paths = new ArrayList<>();
        static boolean refuseInsert;

        @Override
        public boolean onCreate() {
            paths.clear();
            refuseInsert = false;
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (refuseInsert) {
                return null;
            }
            String title = values.getAsString(MediaStore.Images.Media.TITLE);
            paths.add(new File(Environment.getExternalStorageDirectory(), "DCIM/" + title).getPath());
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            int id = Integer.parseInt(uri.getLastPathSegment());
            if (id <= paths.size()) {
                cursor.addRow(new Object[]{paths.get(id - 1)});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!arg.endsWith(".png")) {
                return null; // the scanner indexes no other kind of file here
            }
            paths.add(arg);
            Bundle result = new Bundle();
            result.putParcelable(Intent.EXTRA_STREAM,
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(paths.size())));
            return result;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.yield();
        }
    }

    /** Starts MainSplash from the launcher and follows it to MainStart. */
    static MainStart startApp() {
        MainSplash splash = Robolectric.buildActivity(MainSplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return follow(next, MainStart.class);
    }

    static <T extends Activity> T follow(Intent intent, Class<T> type) {
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Writes a photo file of the given size and colour where the host keeps pictures. */
    static String writePhoto(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Picks a photo from the gallery, as the host's gallery hands the pick back. */
    static Uri galleryRow(String path) {
        FakeMediaStore.paths.add(path);
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(FakeMediaStore.paths.size()));
    }

    /** From the start, picks a 600x400 photo in the gallery and opens MainHome with it. */
    static MainHome openHome() throws Exception {
        MainStart start = startApp();
        start.findViewById(R.id.btn_gelly).performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        String path = writePhoto("home.jpg", 600, 400, Color.BLUE);
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryRow(path)));
        return follow(shadowOf(start).getNextStartedActivity(), MainHome.class);
    }

    /** A page of the sticker chooser, as its tab built it. */
    static View page(MainHome home, int tab) {
        return home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    static void tap(View page, int gridId, int position) {
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Opens the chooser and taps a thumbnail of a sticker tab; returns the new sticker. */
    static ViewSticker addSticker(MainHome home, int tab, int position) {
        home.findViewById(R.id.add_btn).performClick();
        tap(page(home, tab), R.id.listView1, position);
        ViewSticker sticker = MainHome.arraySticker.get(MainHome.arraySticker.size() - 1);
        idle();
        return sticker;
    }

    /** Whether the bitmap holds a pixel of exactly this colour. */
    static boolean holdsColour(Bitmap bitmap, int colour) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Arrays.stream(pixels).anyMatch(pixel -> pixel == colour);
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
