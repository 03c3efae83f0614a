package com.ralmevio.koudai1.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads local pictures scaled down, so large photos don't run out of memory.
 */
public class BitmapUtil {

    /**
     * The picture at path, scaled down to about 480x800.
     */
    public static Bitmap getimage(String path) {
        return decodeSampledBitmapFromFd(path, 480, 800);
    }

    /**
     * Decodes the file at path, skipping pixels (a power of two) so that the result is still at
     * least reqWidth x reqHeight. Null if the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
