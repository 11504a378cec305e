package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * Base of every request: the method (the endpoint path, also the key handed back to the
 * listener), how its progress dialog behaves, and the retry settings.
 */
public abstract class IBaseApi {
    /** 方法，回调时用来区分请求 */
    private String method;
    /** 是否显示加载框 */
    private boolean showProgress = true;
    /** 加载框能否用返回键关闭 */
    private boolean back = true;
    /** 关闭加载框时是否取消请求 */
    private boolean cancel = true;
    /** 点击加载框外部能否关闭 */
    private boolean outside = true;
    /** 失败后重试次数 */
    private int retryCount = 1;
    /** 重试间隔（毫秒） */
    private long retryDelay = 100;
    /** 每次重试增加的间隔（毫秒） */
    private long retryIncreaseDelay = 100;

    /**
     * 设置请求
     */
    public abstract Observable getObservable(Retrofit retrofit);

    /**
     * 基础url
     */
    public abstract String getBaseUrl();

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isOutside() {
        return outside;
    }

    public void setOutside(boolean outside) {
        this.outside = outside;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public long getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }
}
