package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.IBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends an api's request: built on the api's own base URL, run on the io scheduler, bound to the
 * activity's lifecycle (until DESTROY) when the context is an RxAppCompatActivity, with the
 * progress dialog the api asks for. The listener gets, on the main thread, the body as it came and
 * api.getMethod(), or an ApiException and the method.
 */
public class HttpManager {
    private static OkHttpClient client;

    private final HttpOnNextListener onNextListener;
    private final Context context;

    public HttpManager(HttpOnNextListener onNextListener, Context context) {
        this.onNextListener = onNextListener;
        this.context = context;
    }

    public void doHttpDeal(IBaseApi api) {
        deal(api);
    }

    /** Same as doHttpDeal. */
    public void doHttpDeall(IBaseApi api) {
        deal(api);
    }

    /** Same as doHttpDeal. */
    public void doHttpContextDeal(IBaseApi api) {
        deal(api);
    }

    private void deal(IBaseApi api) {
        Observable<String> observable = ((Observable<String>) api.getObservable(getBaseRetrofit(api)))
                .onErrorResumeNext(new ExceptionFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
        if (context instanceof RxAppCompatActivity) {
            observable = observable.compose(((RxAppCompatActivity) context).<String>bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(api));
    }

    /**
     * Retrofit on the api's base URL: bodies as plain strings, calls as RxJava 1 Observables.
     */
    public static Retrofit getBaseRetrofit(IBaseApi api) {
        return new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(api.getBaseUrl())
                .build();
    }

    /** Same as getBaseRetrofit. */
    public static Retrofit doHttpDealla(IBaseApi api) {
        return getBaseRetrofit(api);
    }

    /**
     * One client for all requests. It sends the stored login token in the "token" header, and
     * logs requests when RxRetrofitApp.setDebug(true).
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if (RxRetrofitApp.getApplication() != null) {
                        String token = (String) SharedPreferencesHelper.getIntance(RxRetrofitApp.getApplication()).getSharedPreference("token", "");
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                    }
                    return chain.proceed(request);
                }
            });
            if (RxRetrofitApp.isDebug()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(logging);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Shows the dialog from subscribe to the end; cancelling the dialog drops the request when the
     * api allows it.
     */
    private class ProgressSubscriber extends Subscriber<String> {
        private final IBaseApi api;
        private ProgressDialog pd;

        ProgressSubscriber(IBaseApi api) {
            this.api = api;
        }

        @Override
        public void onStart() {
            if (!api.isShowProgress() || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            pd = new ProgressDialog(context);
            pd.setCancelable(api.isBack());
            pd.setCanceledOnTouchOutside(api.isOutside());
            if (api.isCancel()) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        unsubscribe();
                    }
                });
            }
            pd.show();
        }

        private void dismissProgressDialog() {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }

        @Override
        public void onCompleted() {
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressDialog();
            onNextListener.onError(e instanceof ApiException ? (ApiException) e : new ApiException(e), api.getMethod());
        }

        @Override
        public void onNext(String s) {
            onNextListener.onNext(s, api.getMethod());
        }
    }
}
