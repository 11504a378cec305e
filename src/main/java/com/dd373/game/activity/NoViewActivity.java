/*
 * Relays an incoming VIEW link for a shared room. initView reads the room code from the link and
 * sends it through HttpManager as a QueryRoomBaseInfoApi request. The reply comes back in onNext,
 * which checks the status and result codes and the room's enabled and public flags. Depending on
 * those, it opens the room through ChatManagerUtils or sends the user to MainActivity or
 * LoginActivity. A network failure in onError also falls back to MainActivity.
 */
package com.dd373.game.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.httpapi.QueryRoomBaseInfoApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.DialogProgressUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分享房间跳转的 中转页面
 */
public class NoViewActivity extends RxAppCompatActivity implements HttpOnNextListener {

    /**
     * Built in initView with this activity as both context and listener, so replies arrive in
     * onNext and onError below.
     */
    HttpManager httpManager;

    /**
     * getQueryParameter returns null when the link has no roomCode, so this can become null and be
     * sent that way.
     */
    private String roomId = "";

    QueryRoomBaseInfoApi queryRoomBaseInfoApi = new QueryRoomBaseInfoApi();
    /**
     * Request parameters for queryRoomBaseInfoApi, which receives this map through setMap.
     */
    private Map<String, Object> Roommap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Only ACTION_VIEW intents are handled; any other action leaves this activity open with no
     * request sent.
     */
    public void initView() {

        httpManager = new HttpManager(this,this);

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                roomId = uri.getQueryParameter("roomCode");

                queryRoomBaseInfoApi.setMap(Roommap);
                // 所有参数
                Roommap.put("roomIdcode", roomId);

                httpManager.doHttpDeal(queryRoomBaseInfoApi);

            }else  {
                // A VIEW intent without a data URI goes straight to the main screen, and finish()
                // removes this relay page.
                Intent intent2=new Intent(NoViewActivity.this,MainActivity.class);
                startActivity(intent2);
                finish();
            }



        }
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // The method name check keeps replies to other requests from being handled as room info.
        if (mothead.equals(queryRoomBaseInfoApi.getMethod())){

            // Defaults to an empty string when no user id is stored. It is only used for the owner
            // and compere check on private rooms.
            String userId = SharedPreferencesHelper.getIntance(NoViewActivity.this).getSharedPreference("userId","").toString();

            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // resultData is parsed only when both statusCode and resultCode are "0". A
                // non-zero statusCode matches no branch, so nothing is navigated or finished.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject2.getString("resultCode"))) {
                        RoomBaseInfoBean roomBaseInfoBean =  JSON.parseObject(jsonObject2.getJSONObject("resultData").toString(), RoomBaseInfoBean.class);


                        // The dialog is shown once here, and each of the four branches below
                        // dismisses it before leaving.
                        DialogProgressUtils.initProgressDialog(NoViewActivity.this,true,true,true);

                        // Only rooms with isEnable "1" go on; for example, isEnable "0" dismisses
                        // the dialog and opens the main screen.
                        if (roomBaseInfoBean.getIsEnable().equals("1")){

                            // 是否公开 0-不公开，1-公开
                            if (roomBaseInfoBean.getIsPublic().equals("1")) {
                                ChatManagerUtils.getChatManagerUtils().jumpToPage(this, roomBaseInfoBean);
                                DialogProgressUtils.dismissProgressDialog(this);
                                finish();
                            }else {
                                // A private room opens only for its owner or its compere. Any
                                // other user sees a failure toast and is sent to the main screen.
                                if (userId.equals(roomBaseInfoBean.getOwnerId()) || userId.equals(roomBaseInfoBean.getCompereId())) {
                                    ChatManagerUtils.getChatManagerUtils().jumpToPage(this, roomBaseInfoBean);
                                    DialogProgressUtils.dismissProgressDialog(this);
                                    finish();
                                }else {
                                    IToast.show("房间进入失败");
                                    DialogProgressUtils.dismissProgressDialog(this);

                                    Intent intent2=new Intent(NoViewActivity.this,MainActivity.class);
                                    startActivity(intent2);
                                    finish();

                                }
                            }

                        }else {
                            DialogProgressUtils.dismissProgressDialog(this);
                            Intent intent2=new Intent(NoViewActivity.this,MainActivity.class);
                            startActivity(intent2);
                            finish();
                        }

                    }else {
                        // A resultCode of "4002" or "10009" sends the user to login; any other code sends the user to the main screen.
                        if ("4002".equals(jsonObject2.getString("resultCode")) || "10009".equals(jsonObject2.getString("resultCode"))) {
                            Intent intent2=new Intent(NoViewActivity.this,LoginActivity.class);
                            startActivity(intent2);
                            finish();
                        }else {
                            Intent intent2=new Intent(NoViewActivity.this,MainActivity.class);
                            startActivity(intent2);
                            finish();
                        }

                    }
                }

            } catch (JSONException e) {
                // Malformed JSON is logged and the user is sent to the main screen.
                e.printStackTrace();
                Intent intent2=new Intent(NoViewActivity.this,MainActivity.class);
                startActivity(intent2);
                finish();
            }

        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        // Any failed request, whatever the method, falls back to the main screen and closes this
        // page.
        Intent intent2=new Intent(NoViewActivity.this,MainActivity.class);
        startActivity(intent2);
        finish();
    }
}
