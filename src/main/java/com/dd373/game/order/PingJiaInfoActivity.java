/*
 * Shows the comment left on one order and lets the viewer reply to it or delete the reply. On
 * start it requests the comment for the order number in the launching Intent. onNext fills in the
 * stars, the score text and the comment, then picks which of the reply and delete buttons is
 * visible from two facts: whether a reply exists, and the Intent's "flag" extra. Replies are typed
 * in a bottom popup. After a successful reply or delete, the comment is fetched again, so the
 * screen is always redrawn from server data rather than patched locally. The three requests share
 * one HttpManager, and onNext tells them apart by method name.
 */
package com.dd373.game.order;

import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.httpapi.DeletereplyApi;
import com.netease.nim.uikit.httpapi.OrdercommentApi;
import com.netease.nim.uikit.httpapi.OrderreplyApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaInfoActivity extends BaseActivity implements HttpOnNextListener {

    AppCompatRatingBar bar;
    OrdercommentApi api = new OrdercommentApi();
    OrderreplyApi orderreplyApi = new OrderreplyApi();
    /**
     * Carries the reply request's parameters; both keys are overwritten on each send.
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    TextView star_number;
    TextView content;
    TextView reply_content;
    TextView null_content;
    TextView reply;
    TextView delete;
    PopupWindow popupWindow_edit;
    EditText edit;
    ImageView send;
    DeletereplyApi deletereplyApi = new DeletereplyApi();
    @Override
    public void initView() {
        setToolBarTitle("查看评价");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        reply = (TextView)findViewById(R.id.reply);
        delete =(TextView)findViewById(R.id.delete);
        bar = findViewById(R.id.ratingBar_big);
        SystemUtil.setRatingBarHeight(this, bar, R.mipmap.da_xing_xing);
        star_number = (TextView)findViewById(R.id.star_number);
        content = (TextView)findViewById(R.id.content);
        reply_content = (TextView)findViewById(R.id.reply_content);
        null_content = (TextView)findViewById(R.id.null_content);
        // Inflated without a parent because the popup below supplies its own window.
        View popview = LayoutInflater.from(this).inflate(R.layout.popupwindow_edittext_layout, null,false);
        ((TextView)popview.findViewById(R.id.alter)).setText("回复评论");
        edit = (EditText)popview.findViewById(R.id.edit);
        // Hard cap of 300 characters on typed or pasted reply text.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        send = (ImageView)popview.findViewById(R.id.send);
        send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // An empty field does nothing and keeps the popup open; text made only of spaces
                // is not empty and is sent.
                if(TextUtils.isEmpty(edit.getText().toString())){
                    return;
                }
                // The popup is closed before the request, so it is gone whether or not the reply
                // succeeds.
                if (popupWindow_edit != null && popupWindow_edit.isShowing()) {
                    popupWindow_edit.dismiss();
                }
                map.put("orderNumber", getIntent().getStringExtra("orderNumber"));
                map.put("companionReply",  edit.getText().toString());
                orderreplyApi.setMap(map);
                httpManager.doHttpDeal(orderreplyApi);
            }
        });
        // Focusable is turned on right after construction so the EditText can take the keyboard;
        // ADJUST_RESIZE keeps the popup above it.
        popupWindow_edit = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow_edit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow_edit.setOutsideTouchable(true);
        popupWindow_edit.setFocusable(true);
        popupWindow_edit.setAnimationStyle(R.style.popwin_anim_style);
        // Fully transparent background, so only the popup layout's own drawing shows; together
        // with setOutsideTouchable, a touch outside closes it.
        popupWindow_edit.setBackgroundDrawable(new ColorDrawable(0x00000000));
        reply.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The clicked view only supplies the window to attach to; the popup is placed at
                // the bottom edge with no offset.
                popupWindow_edit.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
        delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                deletereplyApi.setOrderNumber(getIntent().getStringExtra("orderNumber"));
                httpManager.doHttpDeal(deletereplyApi);
            }
        });
        // Initial load; runs each time initView runs, and the same call is repeated after a reply
        // or delete succeeds.
        api.setOrderNumber(getIntent().getStringExtra("orderNumber"));
        httpManager.doHttpDeal(api);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ping_jia_info;
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // scoreLevel is read as an integer, e.g. 4 fills four stars and shows
                        // "4分".
                        bar.setRating(resultData.getInt("scoreLevel"));
                        star_number.setText(resultData.getInt("scoreLevel")+"分");
                        // A missing key makes getString throw; the catch below then leaves every
                        // view as it was laid out.
                        String buyerComment = resultData.getString("buyerComment");
                        String companionReply = resultData.getString("companionReply");
                        // With no buyer comment only the placeholder shows, and neither button is
                        // offered.
                        if (SystemUtil.isEmpty(buyerComment)) {
                            null_content.setVisibility(View.VISIBLE);
                            content.setVisibility(View.GONE);
                            reply_content.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            reply.setVisibility(View.GONE);
                        }else{
                            null_content.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                            content.setText(buyerComment);
                            if (SystemUtil.isEmpty(companionReply)) {
                                reply_content.setVisibility(View.GONE);
                                // A "flag" of "0" hides both buttons. Otherwise the reply button
                                // shows only while there is no reply, and the delete button only
                                // while there is one, so at most one of them is visible.
                                if ("0".equals(getIntent().getStringExtra("flag"))) {
                                    delete.setVisibility(View.GONE);
                                    reply.setVisibility(View.GONE);
                                }else{
                                    delete.setVisibility(View.GONE);
                                    reply.setVisibility(View.VISIBLE);
                                }
                            }else{
                                reply_content.setVisibility(View.VISIBLE);
                                reply_content.setText(companionReply);
                                if ("0".equals(getIntent().getStringExtra("flag"))) {
                                    delete.setVisibility(View.GONE);
                                    reply.setVisibility(View.GONE);
                                } else {
                                    delete.setVisibility(View.VISIBLE);
                                    reply.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(orderreplyApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // After a successful reply the comment is refetched, so the new reply
                        // appears and the buttons switch to delete; the popup's text field keeps
                        // what was typed.
                        api.setOrderNumber(getIntent().getStringExtra("orderNumber"));
                        httpManager.doHttpDeal(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(deletereplyApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // After a successful delete the refetch finds no reply, which hides the
                        // reply text and brings the reply button back unless flag is "0".
                        api.setOrderNumber(getIntent().getStringExtra("orderNumber"));
                        httpManager.doHttpDeal(api);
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
