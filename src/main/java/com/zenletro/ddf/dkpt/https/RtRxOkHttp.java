package com.zenletro.ddf.dkpt.https;

import android.content.Context;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.MyApp;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Network client: Retrofit on OkHttp with Gson and RxJava. The server address is the string
 * resource base_url. Replies come back to the listener on the main thread, tagged with sort.
 */
public class RtRxOkHttp {
    private static RtRxOkHttp instance;
    private static BaseApi apiService;

    public static synchronized RtRxOkHttp getInstance() {
        if (instance == null) {
            instance = new RtRxOkHttp();
        }
        return instance;
    }

    public static synchronized BaseApi getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApp.context.getString(R.string.base_url))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(BaseApi.class);
        }
        return apiService;
    }

    /**
     * Runs the request on an io thread. The parsed reply goes to listener.httpResponse(result, true,
     * sort); any failure goes to listener.httpResponse(null, false, sort), both on the main thread.
     */
    public <T> void createRtRx(Context ctx, Observable<T> observable, final HttpRxListener listener, final int sort) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.httpResponse(null, false, sort);
                    }

                    @Override
                    public void onNext(T result) {
                        listener.httpResponse(result, true, sort);
                    }
                });
    }
}
