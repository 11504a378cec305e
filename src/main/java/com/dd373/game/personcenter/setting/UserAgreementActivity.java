/*
 * Shows the user agreement in a WebView as HTML fetched from the server, with a StateLayout
 * switching between the content and an error view. initView sets up the WebView and starts load,
 * which first checks for a network. With no connection it shows the error state without sending
 * anything; otherwise it shows the content state and sends the request. A failed request also
 * leads to the error state, and both error paths register a retry that runs load again from the
 * start.
 */
package com.dd373.game.personcenter.setting;

import android.webkit.WebView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.ProtocolinitApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAgreementActivity extends BaseActivity implements HttpOnNextListener {
    WebView content;
    HttpManager httpManager;
    ProtocolinitApi api = new ProtocolinitApi();
    StateLayout state_layout;

    @Override
    public void initView() {
        setToolBarTitle("嘟嘟电竞用户协议");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        state_layout = findViewById(R.id.state_layout);
        content = findViewById(R.id.content);
        // Sets the default encoding the WebView uses when the text it decodes names no charset.
        content.getSettings().setDefaultTextEncodingName("UTF-8");
        load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void onError(ApiException e, String method) {
        // The retry listener is registered again on every failure. Each retry passes through load,
        // so the connectivity check runs again before any new request.
        state_layout.switchState(StateLayout.State.ERROR);
        state_layout.setErrorStateRetryListener(
                new StateErrorInterface.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        load();
                    }
                });
    }

    @Override
    public void onNext(String resulte, String method) {
        // Only a body whose statusCode and resultCode are both "0" updates the WebView. Any other
        // response leaves the page unchanged without a message.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // The HTML comes from statusData.resultData.content. The charset is given
                        // as the encoding so non-ASCII text renders correctly.
                        content.loadDataWithBaseURL(null, resultData.getString("content"), "text/html", "UTF-8", null);
                    }
                }
            } catch (JSONException e) {
                // A body that is not valid JSON or lacks an expected key is only logged.
                e.printStackTrace();
            }
        }
    }

    private void load() {
        if (AppUtil.isNetworkAvailable(this)) {
            // The content state is shown as soon as the request is sent, before any HTML has been
            // loaded into the WebView.
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(api);
        } else {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(
                    new StateErrorInterface.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            load();
                        }
                    });
        }
    }
}
