/*
 * Initializes the shared helpers once per process: toasts and the login cache get the application
 * context, and HTTP gets its base URL from resources.
 */
package com.nornenix.book;

import android.app.Application;

import com.nornenix.book.utils.rxjava.ToastUtils;
import com.xxoo.net.net.CacheUtils;
import com.xxoo.net.net.HttpUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        CacheUtils.init(this);
        HttpUtils.getInstance().init(getString(R.string.api_base_url));
    }
}
