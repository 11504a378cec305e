/*
 * Screen with a fixed toolbar title, an empty subtitle and its own layout; it creates an
 * HttpManager that reports to itself, but sends no request, and its onNext and onError do nothing.
 */
package com.dd373.game.order;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class DispatchMessageActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * Created in initView, though no method here passes a request to it.
     */
    private HttpManager httpManager;
    @Override
    public void initView() {
        setToolBarTitle("撰写评价");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this,this);

    }

    @Override
    public void onNext(String resulte, String method) {

    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dispatch_message;
    }
}
