package com.solletor.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * String emptiness checks and a bitmap-to-text encoder.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // A null string counts as empty, just like a zero-length one.
        return s == null || s.length() == 0;
    }

    /**
     * @return the bitmap as JPEG (quality 80) in Base64
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP leaves out line breaks, so the result is one continuous line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
