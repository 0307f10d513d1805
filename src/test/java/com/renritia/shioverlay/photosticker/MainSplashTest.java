/*
 * Checks the emoticon loading done at launch. startApp, inherited from AppTestBase, runs the
 * start, after which MainSplash.arrEmotionTotal holds one non-empty list for each of the eight
 * categories. The second test edits the database file left by the first start, then starts again,
 * so the loaded counts show whether that file was reused.
 */
package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class MainSplashTest extends AppTestBase {

    @Test
    public void startLoadsOneEmoticonListPerCategoryInOrderAndOpensMainStart() {
        startApp();
        assertEquals(8, MainSplash.arrEmotionTotal.size());
        for (int i = 0; i < 8; i++) {
            assertFalse(MainSplash.arrEmotionTotal.get(i).isEmpty());
            // Category ids are strings and follow list order: list 0 holds category "1" and list 7
            // holds "8".
            assertEquals(String.valueOf(i + 1), MainSplash.arrEmotionTotal.get(i).get(0).getIDCategory());
        }
        assertEquals("(=^.^=)", MainSplash.arrEmotionTotal.get(4).get(0).getNameSource());
    }

    @Test
    public void secondStartReadsTheCopiedDatabaseWithoutCopyingAgain() {
        startApp();
        SQLiteDatabase copied = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("db_renritia.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        copied.execSQL("INSERT INTO EmojiTable VALUES ('(added)', '1')");
        copied.close();

        startApp();
        assertEquals(8, MainSplash.arrEmotionTotal.size());
        // The row added under category "1" belongs to list 0. Seven entries there, beside six in
        // list 1, hold only if the second start read the edited file and did not copy the database
        // over it again.
        assertEquals(7, MainSplash.arrEmotionTotal.get(0).size());
        assertEquals(6, MainSplash.arrEmotionTotal.get(1).size());
    }
}
