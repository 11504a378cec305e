/*
 * Shows the skill certification agreement and sends the user onward once they accept it. initView
 * binds the views and the accept button, then calls load. load either shows the error state with a
 * retry hook or switches to content and sends the agreement request. onNext takes only the
 * response whose method name matches the request, puts the returned HTML into the WebView and only
 * then shows the accept button. Accepting passes the incoming name and id extras to the next
 * screen and closes this one.
 */
package com.dd373.game.personcenter.jinengrenzheng;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.EscortHeadNotesActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.QuerycertificateApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JiNengRenZhengXieYiActivity extends BaseActivity implements HttpOnNextListener {
    WebView  content;
    HttpManager httpManager;
    QuerycertificateApi api = new QuerycertificateApi();
    StateLayout state_layout;
    View tong_yi;
    @Override
    public void initView() {
        setToolBarTitle("技能认证协议");
        setToolSubBarTitle("");
        tong_yi = findViewById(R.id.tong_yi);
        httpManager = new HttpManager(this,this);
        state_layout = findViewById(R.id.state_layout);
        content = findViewById(R.id.content);
        content.getSettings().setDefaultTextEncodingName("UTF-8");
        findViewById(R.id.tong_yi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getIntance(JiNengRenZhengXieYiActivity.this);
                // The flag is stored as a string and a missing value counts as "0". A user with no
                // saved value, or with any value other than "1", goes to the escort notes screen
                // instead of the certification form.
                boolean isCertifiedCompanion = sharedPreferencesHelper.getSharedPreference("isCertifiedCompanion", "0").equals("1");
                if (isCertifiedCompanion){
                    Intent intent = new Intent(JiNengRenZhengXieYiActivity.this,JiNengRenZhengActivity.class);
                    intent.putExtra("name",getIntent().getStringExtra("name"));
                    intent.putExtra("id",getIntent().getStringExtra("id"));
                    startActivity(intent);
                    // finish takes the agreement off the back stack, so going back from the next
                    // screen does not return here.
                    finish();
                }else{
                    Intent intent = new Intent(JiNengRenZhengXieYiActivity.this,EscortHeadNotesActivity.class);
                    intent.putExtra("name",getIntent().getStringExtra("name"));
                    intent.putExtra("id",getIntent().getStringExtra("id"));
                    startActivity(intent);
                    finish();
                }
            }
        });
        load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ji_neng_ren_zheng_xie_yi;
    }

    @Override
    public void onNext(String resulte, String mothead) {
        if (mothead.equals(api.getMethod())){
            try {
                // 解析JSON对象
                JSONObject jsonObj = new JSONObject(resulte);
                // Only a response with statusCode "0" and an inner resultCode "0" is used; any
                // other code leaves the WebView empty and the accept button unchanged. A missing
                // key throws JSONException, which is only printed.
                if ("0".equals(jsonObj.getString("statusCode"))){
                    JSONObject statusData = jsonObj.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))){
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String result_content = resultData.getString("content");
                        // The content field is an HTML string rendered with a null base URL, so it
                        // is shown as inline data rather than loaded from a page address.
                        content.loadDataWithBaseURL(null, result_content, "text/html", "UTF-8", null);
                        // The accept button is shown here, after the agreement text has been set,
                        // so the user can accept only after a successful load.
                        tong_yi.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {

    }
    private void load(){
        // Without a network no request is sent. The error state's retry listener calls load again,
        // which checks the network once more and either sets the listener again or sends the
        // request.
        if (!AppUtil.isNetworkAvailable(this)){
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }else{
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(api);
        }
    }
}
