// Stand-in for com.xxoo.net.net: the order's final outcome on the server.
package com.xxoo.net.net.event;

public class PayResultEvent {

    private boolean success;
    private String result;

    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
