// Stand-in for com.xxoo.net.net: the login data, kept as JSON in shared preferences.
package com.xxoo.net.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.xxoo.net.net.common.vo.LoginVO;

public class CacheUtils {

    private static final String KEY_LOGIN_DATA = "login_data";
    private static final Gson GSON = new Gson();
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("net_cache", Context.MODE_PRIVATE);
    }

    public static LoginVO getLoginData() {
        LoginVO loginData = GSON.fromJson(preferences.getString(KEY_LOGIN_DATA, null), LoginVO.class);
        return loginData != null ? loginData : new LoginVO();
    }

    public static void setLoginData(LoginVO loginData) {
        preferences.edit().putString(KEY_LOGIN_DATA, GSON.toJson(loginData)).apply();
    }
}
