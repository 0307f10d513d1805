/*
 * Static helpers for image work: turning dip into pixels, decoding a bitmap from the app assets,
 * reading a photo's rotation from its Exif tag, and choosing the width and height a bitmap has
 * once turned. getXYRotation handles the same degree values the Exif reader yields, plus 360.
 */
package com.renritia.shioverlay.photosticker.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public class VarData {
    public static String DefaultFolderName = "/PhotoRenritiaOverlay";

    public static int dipToPx(final Context context, int dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension scales by display density and the cast drops the fraction: 3 dip at
        // density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    public static Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;

        try {
            // The name is a path inside assets, such as a StickerData entry; an open failure is
            // only printed and the still-null stream goes to decodeStream.
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);
    }

    /**
     * Returns the orientation of an image in degrees.
     *
     * @param context   is the Context
     * @param imagePath is the path to the image file
     * @return -1 if there was an error, otherwise the angle of orientation
     */
    public static int getImageOrientation(Context context, String imagePath) {
        int orientation = getOrientationFromExif(imagePath);

        // Passes the Exif result through as is; a -1 from the reader comes back as -1 too.
        if (orientation != -1) {
            return orientation;
        }

        return -1;
    }


    /**
     * Returns the orientation of an image from the image's Exif data.
     *
     * @param imagePath is the path to the image file
     * @return -1 if the orientation cannot be found, otherwise the angle of orientation
     */
    private static int getOrientationFromExif(String imagePath) {
        int orientation = -1;

        try {
            ExifInterface exifReader = new ExifInterface(imagePath);

            // A photo with no orientation tag reads as ORIENTATION_NORMAL and so returns 0.
            int exifOrientation =
                    exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
                    break;
                // Mirrored and transposed orientations, and unknown values, keep -1.
                default:
                    break;
            }
        } catch (IOException e) {
            // A file that cannot be read also leaves -1.
            Log.e("TAG", "Unable to get image exif orientation", e);
        }

        return orientation;
    }

    public static int[] getXYRotation(int rotation, Bitmap bitmapOriginal) {
        int x, y;
        // Only 90 and 270 swap the sides: a 400x300 bitmap at 90 gives {300, 400}, while 0, 180,
        // 360 and any other value, -1 included, give {400, 300}.
        switch (rotation) {
            case 0:
                x = bitmapOriginal.getWidth();
                y = bitmapOriginal.getHeight();
                break;
            case 90:
                x = bitmapOriginal.getHeight();
                y = bitmapOriginal.getWidth();
                break;
            case 180:
                x = bitmapOriginal.getWidth();
                y = bitmapOriginal.getHeight();
                break;
            case 270:
                x = bitmapOriginal.getHeight();
                y = bitmapOriginal.getWidth();
                break;
            case 360:
                x = bitmapOriginal.getWidth();
                y = bitmapOriginal.getHeight();
                break;
            default:
                x = bitmapOriginal.getWidth();
                y = bitmapOriginal.getHeight();
        }
        return new int[]{x, y};
    }
}
