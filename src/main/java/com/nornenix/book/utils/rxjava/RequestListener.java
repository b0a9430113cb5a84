/*
 * Receives only a successful response; RetrofitUtils.request handles failures itself with toasts.
 */
package com.nornenix.book.utils.rxjava;

public interface RequestListener<T> {

    void onSuccess(T response);
}
