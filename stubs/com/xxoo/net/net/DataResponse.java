// Stand-in for com.xxoo.net.net: an answer that carries data.
package com.xxoo.net.net;

public class DataResponse<T> extends ApiResponse {

    private T data;

    public T getData() {
        return data;
    }
}
