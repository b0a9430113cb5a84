// Stand-in for com.xxoo.net.net: holds the activity that a payment is made from.
package com.xxoo.net.net;

import android.app.Activity;

public class PayDao {

    private static final PayDao INSTANCE = new PayDao();

    private Activity activity;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
