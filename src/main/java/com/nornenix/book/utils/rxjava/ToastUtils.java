/*
 * Shows short toasts through the context kept by init, so init must run first, as App.onCreate
 * does.
 */
package com.nornenix.book.utils.rxjava;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
