// Stand-in for com.xxoo.net.net: the server's answer, successful when its code is 0.
package com.xxoo.net.net;

public class ApiResponse {

    int code = -1;
    String msg;

    public boolean success() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }
}
