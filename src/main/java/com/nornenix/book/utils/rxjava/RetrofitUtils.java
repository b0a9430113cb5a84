/*
 * Runs API calls asynchronously through request. It may show the activity's progress dialog first,
 * and every outcome hides that dialog before the body goes to the listener or a toast is shown.
 */
package com.nornenix.book.utils.rxjava;

import android.content.Context;

import com.nornenix.book.activitys.baseInfo.BaseActivity;
import com.xxoo.net.net.ApiResponse;
import com.xxoo.net.net.HttpUtils;
import com.xxoo.net.net.common.dto.RegisterUserDto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class RetrofitUtils {

    public interface ApiService {

        @POST("user/register")
        Call<ApiResponse> register(@Body RegisterUserDto registerUserDto);
    }

    public static ApiService getRetrofit() {
        return HttpUtils.getInstance().getService(ApiService.class);
    }

    /** Answers on the main thread: onSuccess, or a toast of the server's message or the failure. */
    public static <T extends ApiResponse> void request(Context context, boolean showProgress, Call<T> request,
                                                       RequestListener<T> listener) {
        // With showProgress true the context must be a BaseActivity, or the cast throws
        // ClassCastException before the call is queued.
        if (showProgress) {
            ((BaseActivity) context).showProgress();
        }
        request.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                hideProgress();
                T body = response.body();
                // A parsed body counts only when success() holds; a body that fails shows its own
                // message instead.
                if (body != null && body.success()) {
                    listener.onSuccess(body);
                } else {
                    // Retrofit gives no body for a non-2xx answer, so an HTTP 500, for example,
                    // shows the failure text followed by 500.
                    ToastUtils.show(body != null ? body.getMsg() : "请求失败：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                hideProgress();
                ToastUtils.show("网络错误：" + t.getMessage());
            }

            private void hideProgress() {
                if (showProgress) {
                    ((BaseActivity) context).hideProgress();
                }
            }
        });
    }
}
