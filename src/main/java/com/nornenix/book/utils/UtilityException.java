/*
 * Logs a caught exception with its stack trace and does not rethrow it.
 */
package com.nornenix.book.utils;

import android.util.Log;

public class UtilityException {

    public static void catchException(Exception e) {
        Log.e("UtilityException", "caught", e);
    }
}
