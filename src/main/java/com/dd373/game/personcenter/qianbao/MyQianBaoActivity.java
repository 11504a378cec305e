/*
 * Shows the wallet's crystal, balance and charm totals and links to the crystal, account and charm
 * screens. initView registers with the default EventBus, looks up the three value views and
 * requests the wallet data. onNext writes the three values when both status codes are "0". Any
 * String event on the bus triggers the same request again, so other screens can ask for a refresh.
 * Registration in initView is paired with unregistration in onDestroy.
 */
package com.dd373.game.personcenter.qianbao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.MyWalletApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 *
 */
public class MyQianBaoActivity extends BaseActivity implements HttpOnNextListener {
    HttpManager httpManager;
    /**
     * One request object is reused for the first load and for every refresh.
     */
    MyWalletApi api = new MyWalletApi();
    TextView shui_jing_value;
    TextView yu_en_value;
    TextView mei_li_value;

    /**
     * 加载布局
     *
     * @return 布局的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qian_bao;
    }

    /**
     * 加载view
     */
    @Override
    public void initView() {
        setToolBarTitle("我的钱包");
        setToolSubBarTitle("");
        // Registered before the first request so refresh events posted while this screen is open
        // are received; onDestroy must undo it.
        EventBus.getDefault().register(this);
        shui_jing_value = findViewById(R.id.shui_jing_value);
        yu_en_value = findViewById(R.id.yu_en_value);
        mei_li_value = findViewById(R.id.mei_li_value);
        httpManager = new HttpManager(this, this);
        httpManager.doHttpDeal(api);
        // Each of the three entries just starts its activity without passing any data.
        findViewById(R.id.shui_jing_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(MyQianBaoActivity.this, ShuiJingActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.zhang_hu).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(MyQianBaoActivity.this, ZhangHuActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.mei_li_zhi_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(MyQianBaoActivity.this, MeiLiZhiActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求成功的回调
     *
     * @param resulte 返回的结果
     * @param method  接口名
     */
    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject1 = new JSONObject(resulte);
                // Nothing is updated unless the outer statusCode and the inner resultCode are both
                // "0"; a parse error is only printed.
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        shui_jing_value.setText(jsonObject.getJSONObject("resultData").getString("crystalBalance"));
                        yu_en_value.setText(jsonObject.getJSONObject("resultData").getString("balance"));
                        mei_li_value.setText(jsonObject.getJSONObject("resultData").getString("charmValue"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求失败的回调
     *
     * @param e      异常类
     * @param method 接口名
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * Runs on the main thread for any String posted to the default bus; the string's content is
     * ignored and the wallet data is requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(String finish) {
        httpManager.doHttpDeal(api);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding this finished activity and delivering
        // further events to it.
        EventBus.getDefault().unregister(this);
    }
}
