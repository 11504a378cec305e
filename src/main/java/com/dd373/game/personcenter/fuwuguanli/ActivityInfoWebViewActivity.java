/*
 * Shows an HTML page fetched from the server in a WebView, with the page title taken from the same
 * reply. initView reads the request type from the launching intent, sets up the views and
 * HttpManager, and calls load. When the network is up, load sends ActivityInfoApi, and onNext
 * parses the reply, loads its content and sets the toolbar title. Without network an error state
 * is shown, and its retry calls load again.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.os.Bundle;
import android.webkit.WebView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.ActivityInfoApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfoWebViewActivity extends BaseActivity implements HttpOnNextListener {
    HttpManager httpManager;
    StateLayout state_layout;
    WebView content;
    ActivityInfoApi api = new ActivityInfoApi();
    /**
     * Request parameters for api, reused on every load; put replaces the earlier type value
     * instead of adding a second entry.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * A default only: initView replaces it with the intent's "type" extra, which is null when the
     * intent carries none.
     */
    private String type = "8";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_web_view;
    }


    @Override
    public void initView() {
        setToolSubBarTitle("");

        // Both the listener and the context are this activity, so replies come back to onNext and
        // onError below.
        httpManager = new HttpManager(this, this);
        type = getIntent().getStringExtra("type");

        state_layout = (StateLayout) findViewById(R.id.state_layout);

        content = (WebView) findViewById(R.id.content);
        content.getSettings().setDefaultTextEncodingName("UTF-8");

        load();
    }

    @Override
    public void onNext(String body, String method) {
        // Only replies for ActivityInfoApi are handled, and statusCode and the nested resultCode
        // must both be "0"; otherwise the WebView stays empty.
        if (method.equals(api.getMethod())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(body);

                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String contentStr = resultData.getString("content");
                        String contexts = contentStr;
                        // The charset is given as the encoding so the HTML string is decoded as
                        // UTF-8, matching the default encoding set in initView.
                        content.loadDataWithBaseURL(null, contexts, "text/html", "UTF-8", null);
                        // The title is read after the content is loaded. If the title key is
                        // missing, the JSONException comes after the page is shown, and the
                        // toolbar keeps the empty title set in initView.
                        String title = resultData.getString("title");
                        setToolBarTitle(title);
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

    private void load() {
        if (AppUtil.isNetworkAvailable(this)) {
            // The state switches to CONTENT before the reply arrives, so the still-empty WebView
            // is shown while the request runs.
            state_layout.switchState(StateLayout.State.CONTENT);
            map.put("type", type);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        } else {
            state_layout.switchState(StateLayout.State.ERROR);
            // Each offline attempt sets a new retry listener whose retry calls load again, which
            // repeats the network check.
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }
    }
}
