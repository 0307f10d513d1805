/*
 * Ships a prebuilt SQLite file from the app assets and reads sticker categories and emoji rows
 * from it. createDatabase copies the asset named in the constructor into the app's database folder
 * when no readable file is there yet. The query methods then open it through SQLiteOpenHelper,
 * turn every row into a plain object and close the handle. onCreate and onUpgrade do nothing, so
 * the schema comes entirely from the copied file.
 */
package com.renritia.shioverlay.photosticker.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Databaseacsset extends SQLiteOpenHelper {

    private static final int DB_VERSION = 3;
    static private String DB_PATH;
    private String DB_NAME;
    SQLiteDatabase db;
    Context mContext;

    public Databaseacsset(Context context, String name) {
        super(context, name, null, DB_VERSION);
        mContext = context;
        DB_NAME = name;
        // Static: the folder where SQLiteOpenHelper opens its databases, the same for every instance.
        DB_PATH = mContext.getDatabasePath(name).getParent() + "/";
    }

    /**
     * Opens a separate read-only handle kept in the db field, which close() releases along with
     * the helper's own connection.
     */
    public void openDatabase() throws SQLException {
        //Open the database
        String myPath = DB_PATH + DB_NAME;
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void close() {
        if (db != null)
            db.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    /**
     * Any file that opens read-only counts as present; a SQLException from a missing or unreadable
     * file leaves checkDB null and gives false.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLException e) {
            //database does't exist yet.
        }

        if (checkDB != null)
            checkDB.close();

        return checkDB != null;
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns 0 or -1, overwriting whatever file
     * sits at the target path.
     */
    private void copyDatabase() throws IOException {

        //Open your local db for database as input stream
        InputStream myInput = mContext.getAssets().open(DB_NAME);

        //Open the empty database as the output stream
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes frodatabase to empty database
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void createDatabase() throws IOException {
        boolean dbExist = checkDatabase();
        if (dbExist) {
            // Do nothing database already exist
        } else {

            // By calling this method and empty database will be created into default system path of your application
            //so we are going to be able overwrite that the database with our database.
            final SQLiteDatabase db = this.getReadableDatabase();

            // A copy failure is rethrown as an Error, which a caller catching only IOException
            // does not catch; the helper handle is closed either way.
            try {
                copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
                throw new Error("Error copy database");
            } finally {
                db.close();
            }
        }

    }

    // Get all categories
    public ArrayList<ObjectCategory> getAllCategories() {
        ArrayList<ObjectCategory> listCategory = new ArrayList<ObjectCategory>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + "subcategory";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ObjectCategory category = new ObjectCategory();
                // Column positions are fixed: index 3 fills the name and index 2 the number, so
                // the subcategory table's column order must match.
                category.setNameID(cursor.getString(3));
                category.setNumberID(cursor.getString(2));
                listCategory.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closing here ends the helper's shared connection; the next getReadableDatabase call
        // reopens it.
        db.close();
        return listCategory;
    }

    // Get the emotions of one category
    public ArrayList<ObjectEmotion> getEmotionsOfCategory(String idCategory) {
        ArrayList<ObjectEmotion> listEmotion = new ArrayList<ObjectEmotion>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + "EmojiTable" + " WHERE " + "scID" + "=?";
        // The id is bound as a query argument; column 0 of each matching row becomes the emotion's
        // name, and an id with no rows yields an empty list.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(idCategory)});

        if (cursor.moveToFirst()) {
            do {
                ObjectEmotion emotion = new ObjectEmotion();
                emotion.setNameSource(cursor.getString(0));
                emotion.setIDCategory(idCategory);
                listEmotion.add(emotion);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return listEmotion;
    }

    public int countEmojiTable() {
        String countQuery = "SELECT * FROM " + "EmojiTable";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts by loading every EmojiTable row into the cursor and reading its size.
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;

    }
}
