/*
 * Lets a buyer rate one order with stars and a text comment and submit it. initView wires up three
 * things: a character counter, a rating bar that never settles at zero, and a submit button. The
 * submit button packs the order number from the launching Intent, the text and the whole-star
 * score into a map and sends it through the HttpManager. onNext checks both status codes of the
 * reply and, on success, returns RESULT_OK and closes. The caller's onActivityResult relies on
 * that result to mark the order's row as commented.
 */
package com.dd373.game.order;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.httpapi.BuyercommentApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaActivity extends BaseActivity implements HttpOnNextListener {

    AppCompatRatingBar bar;
    EditText edit;
    private TextView number;
    BuyercommentApi api = new BuyercommentApi();
    /**
     * Reused on every submit; each tap overwrites the same three keys, so a retry sends the
     * current text and score.
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;

    @Override
    public void initView() {
        setToolBarTitle("撰写评价");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        bar = findViewById(R.id.ratingBar_big);
        edit = findViewById(R.id.edit);
        number = findViewById(R.id.number);
        SystemUtil.setRatingBarHeight(this, bar, R.mipmap.da_xing_xing);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, e.g. 12 typed characters display "12/300".
                number.setText(s.length() + "/300");
            }
        });
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Keeps the score at least 1: a drag down to 0 is reset to 1. That reset fires
                // this listener again with 1, which passes through unchanged.
                if (rating == 0) {
                    ratingBar.setRating(1);
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                map.put("orderNumber", getIntent().getStringExtra("orderNumber"));
                map.put("buyerComment", edit.getText().toString());
                // The cast drops any fraction of the rating, so 3.5 would be sent as 3.
                map.put("scoreLevel", (int) bar.getRating());
                api.setMap(map);
                httpManager.doHttpDeal(api);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ping_jia;
    }

    @Override
    public void onNext(String resulte, String method) {
        // Only the reply to the comment request is handled; the method name tells it apart from
        // any other call on the shared HttpManager.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // Any non-zero status or result code, or a JSON parse failure, leaves the
                        // screen open with nothing shown to the user.
                        setResult(Activity.RESULT_OK);
                        finish();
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
}
