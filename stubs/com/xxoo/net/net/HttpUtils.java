// Stand-in for com.xxoo.net.net: Retrofit services on the server App names.
package com.xxoo.net.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    private Retrofit retrofit;

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void init(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(new SyncCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /** DataResponse methods run on the calling thread. */
    private static class SyncCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            return getRawType(returnType) != DataResponse.class ? null : new CallAdapter<DataResponse<?>, DataResponse<?>>() {
                @Override
                public Type responseType() {
                    return returnType;
                }

                @Override
                public DataResponse<?> adapt(Call<DataResponse<?>> call) {
                    DataResponse<?> response = new DataResponse<>();
                    try {
                        response = call.execute().body();
                    } catch (IOException e) {
                        response.msg = e.toString();
                    }
                    return response;
                }
            };
        }
    }
}
