/*
 * Builds and caches one Retrofit instance, with an OkHttp client, Gson conversion and RxJava2 call
 * adapters, and creates service interfaces from it. applySchedulers gives a transformer for
 * compose that runs the request on the io scheduler and delivers results on the main thread.
 */
package com.quararex.mvplibrary.network;

import com.ixvivex.paymentt.BaseAPI;
import com.quararex.mvplibrary.network.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 网络请求入口，地址为 BaseAPI.BaseURL
 */
public class NetworkApi {

    private static NetworkRequiredInfo requiredInfo;
    private static Retrofit retrofit;
    /**
     * The base URL the cached retrofit was built with; getRetrofit compares it against
     * BaseAPI.BaseURL on every call.
     */
    private static String retrofitBaseUrl;

    public static void init(NetworkRequiredInfo info) {
        requiredInfo = info;
    }

    public static <T> T createService(Class<T> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    /**
     * 切换到 io 线程请求、主线程回调，并直接用 observer 订阅
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final BaseObserver<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // Subscribing here starts the call as soon as compose applies this transformer, so
                // callers do not subscribe themselves; each subscription to a Retrofit observable
                // runs its own request.
                observable.subscribe(observer);
                return observable;
            }
        };
    }

    /**
     * Synchronized so that threads creating services at the same time share one rebuild and never
     * see retrofit and retrofitBaseUrl out of step.
     */
    private static synchronized Retrofit getRetrofit() {
        // BaseURL 可被修改（如测试），地址变了就重建
        if (retrofit == null || !BaseAPI.BaseURL.equals(retrofitBaseUrl)) {
            // Recorded before the build so the next call compares against it; Retrofit rejects a
            // base URL that does not end in "/".
            retrofitBaseUrl = BaseAPI.BaseURL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(retrofitBaseUrl)
                    .client(new OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
