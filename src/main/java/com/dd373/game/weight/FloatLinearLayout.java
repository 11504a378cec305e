/*
 * A floating chat-room bar that inflates its layout into itself, gives the header and close icons
 * fixed dp sizes, and passes clicks to a listener registered through its own setOnClickListener.
 * Clicks on the whole bar and on the close icon go to two separate callbacks. The view also
 * carries a version-check request: updata builds and subscribes to it, and onNext parses a version
 * response when its method name matches that request. Setup happens once, in onCreate, which every
 * constructor calls.
 */
package com.dd373.game.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dd373.game.R;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.GetAppversionApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.RetryWhenNetworkException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ResulteFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.yatoooon.screenadaptation.utils.dp2pxUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FloatLinearLayout extends LinearLayout implements HttpOnNextListener {

    private LinearLayout llAll;
    private CircleImageView imgHeader;
    private TextView tvTitle, tvName;
    private ImageView imgClose;

    private Context context;
    /**
     * Stays null until the overloaded setOnClickListener below is called; both click handlers
     * check for null, so clicks before registration are dropped.
     */
    private FloatLinearLayout.OnClickListener onClickListener;
    /**
     * Shared by updata, which builds the request from it, and by onNext, which matches responses
     * against its method name.
     */
    private GetAppversionApi getAppversionApi = new GetAppversionApi();
    private HttpManager httpManager;

    public FloatLinearLayout(Context context) {
        super(context);
        // Must be assigned before onCreate, which reads it to inflate the layout and to convert dp
        // sizes.
        this.context = context;
        onCreate();
    }

    public FloatLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        onCreate();
    }

    public FloatLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        onCreate();
    }

    public void updata() {

        Log.e("===========>>>", "----");

        // Builds a Retrofit instance from the api's settings; the api then supplies the observable
        // for its own request.
        Retrofit retrofit = HttpManager.doHttpDealla(getAppversionApi);
        // Retries network failures with the api's retry count, delay and delay increase, converts
        // errors through ExceptionFunc and maps the result through ResulteFunc. Work runs on an io
        // thread and is delivered on the main thread, so the callbacks below may touch views.
        Observable observable = getAppversionApi.getObservable(retrofit).retryWhen(new RetryWhenNetworkException(getAppversionApi.getRetryCount(),
                getAppversionApi.getRetryDelay(), getAppversionApi.getRetryIncreaseDelay()))
                .onErrorResumeNext(new ExceptionFunc())
                .map(new ResulteFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // The success handler only logs; the result object is not read.
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                Log.e("===========>>>", "---aaa-");

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("===========>>>", "updata failed", throwable);
            }
        });
        //订阅式观察者模式（添加一个观察者）
    }

    private void onCreate() {
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so the lookups below search this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_room_float, this);
        llAll = view.findViewById(R.id.ll_all);
        imgHeader = view.findViewById(R.id.iv_header);
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);
        imgClose = view.findViewById(R.id.img_close);
        // Must run after the lookups, since initView and initEvent use the views found above.
        initView(view);
        initEvent();

        // This manager has its own listener, which only logs, rather than this class's onNext and
        // onError.
        httpManager = new HttpManager(new HttpOnNextListener() {
            @Override
            public void onNext(String resulte, String method) {
                Log.e("================>>>", "++++++");
            }

            @Override
            public void onError(ApiException e, String method) {
                Log.e("================aaa>>>", "++++++");

            }
        }, getContext());
    }

    private void initEvent() {
        llAll.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                // Clicks arrive through NoDoubleClickListener's onNoDoubleClick and are forwarded
                // only when a listener has been set.
                if (onClickListener != null)
                    onClickListener.onViewClick();
            }
        });

        imgClose.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (onClickListener != null)
                    onClickListener.onCloseClick();
            }
        });
    }

    private void initView(View view) {
        // The WRAP_CONTENT values are replaced at once with pixel sizes converted from dp: the
        // header becomes 40dp square with 5dp left and right margins.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = dp2pxUtils.dip2px(context, 40.0F);
        layoutParams.height = dp2pxUtils.dip2px(context, 40.0F);
        layoutParams.setMargins(dp2pxUtils.dip2px(context, 5.0F), 0, dp2pxUtils.dip2px(context, 5.0F), 0);
        imgHeader.setLayoutParams(layoutParams);

        // The close icon becomes 34dp square with 8dp side margins; top and bottom margins are
        // zero for both icons.
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.width = dp2pxUtils.dip2px(context, 34.0F);
        layoutParams2.height = dp2pxUtils.dip2px(context, 34.0F);
        layoutParams2.setMargins(dp2pxUtils.dip2px(context, 8.0F), 0, dp2pxUtils.dip2px(context, 8.0F), 0);
        imgClose.setLayoutParams(layoutParams2);
    }

    public TextView getTitle() {
        return tvTitle;
    }

    public CircleImageView getHeader() {
        return imgHeader;
    }

    public TextView getName() {
        return tvName;
    }

    public ImageView getClose() {
        return imgClose;
    }

    /**
     * Overloads rather than overrides View's setOnClickListener, because the parameter type is
     * this class's own interface; a View.OnClickListener passed here reaches the inherited method
     * instead.
     */
    public void setOnClickListener(FloatLinearLayout.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onNext(String resulte, String method) {

        // Expects a non-null method name; only responses for the version request are parsed.
        if (method.equals(getAppversionApi.getMethod())) {
            Log.e("==============>>", "更新");
            try {
                // Reads statusCode "0", then statusData.resultCode "0", then resultData's
                // newVisionCode and downloadPath. A missing key, or a value that is not an object
                // or integer where one is read, throws JSONException, which is caught and printed
                // below.
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        statusData.getJSONObject("resultData").getInt("newVisionCode");
                        statusData.getJSONObject("resultData").getString("downloadPath");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    public interface OnClickListener {

        void onViewClick();//view的点击

        void onCloseClick();//close的点击

    }
}
