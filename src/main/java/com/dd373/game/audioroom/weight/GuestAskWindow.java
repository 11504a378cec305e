/*
 * Popup that loads one dispatch request's details from the server and lets the receiving side
 * accept or decline it. updateGuestInfo stores the dispatch id and fires the detail request, and
 * onNext tells the two replies apart by method name. The detail reply fills the views and records
 * the chat room id. The accept and decline buttons, wired by setDoShow, send the stored dispatch
 * id and chat room id back with a 0 or 1 flag, and the window closes when that reply arrives. The
 * detail request should therefore complete before either button is used, or empty ids are sent.
 */
package com.dd373.game.audioroom.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.utils.Util;
import com.netease.nim.uikit.click.NoDoubleClickListener;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.httpapi.DispatchInfoApi;
import com.netease.nim.uikit.httpapi.UpdatedispatchApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看预约详情
 */

public class GuestAskWindow extends PopupWindow implements HttpOnNextListener {
    /**
     * Built with this window as the response listener, so the replies from both APIs come back
     * through onNext.
     */
    private final HttpManager httpManager;
    private Context mContent;
    private TextView tvSkill,tvGender,tvPrice,tvDes,tvCancel,tvSure;
    private LinearLayout llDo,llDes;
    private ImageView ivClose;
    private DispatchInfoApi dispatchInfoApi = new DispatchInfoApi();
    private UpdatedispatchApi updatedispatchApi = new UpdatedispatchApi();
    /**
     * Both start empty; dispatchId is set by updateGuestInfo, chatRoomId only by a successful
     * detail reply, and updatedispatch sends whatever they hold at click time.
     */
    private String dispatchId = "";
    private String chatRoomId = "";

    public GuestAskWindow(Context context) {
        super(context);
        this.mContent = context;
        View view = LayoutInflater.from(context).inflate(R.layout.chatroom_guest_ask_pop_layout, null);
        // Only the width is set here, as 250 dp converted to pixels.
        setWidth(Util.dpToPx(250));
        setBackgroundDrawable(new ColorDrawable());
        // Focusable plus outside-touchable with a background drawable lets a touch outside the
        // popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
        setContentView(view);

        // The context is cast to RxAppCompatActivity, so this window can only be created from such
        // an activity; any other context throws ClassCastException here.
        httpManager = new HttpManager(this, (RxAppCompatActivity) context);

        tvSkill = (TextView) view.findViewById(R.id.tv_skill);
        tvGender = (TextView) view.findViewById(R.id.tv_gender);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvDes = (TextView) view.findViewById(R.id.tv_des);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        llDo = (LinearLayout) view.findViewById(R.id.ll_do);
        llDes = (LinearLayout) view.findViewById(R.id.ll_des);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The request is asynchronous: the views are filled later in onNext, not when this method
     * returns.
     */
    public void updateGuestInfo(String id) {
        dispatchId = id;
        dispatchInfoApi.setDispatchId(id);
        httpManager.doHttpDeal(dispatchInfoApi);
    }

    public void setSkill(String skill) {
        tvSkill.setText(skill);
    }

    public void setGender(String gender) {
        tvGender.setText(gender);
    }

    /**
     * For example, "30" and "局" become "30元/局".
     */
    public void setPrice(String price,String unitName) {
        tvPrice.setText(price + "元/" + unitName);
    }

    public void setDes(String des) {
        // When TextUtil reports the text empty, the whole description row is hidden instead of
        // showing a blank label.
        if (TextUtil.isEmpty(des)) {
            llDes.setVisibility(View.GONE);
        } else {
            llDes.setVisibility(View.VISIBLE);
            tvDes.setText(des);
        }
    }

    /**
     * Listeners are attached only when the row is shown; decline sends ifSuccess 0 and accept
     * sends 1.
     */
    public void setDoShow(boolean show){
        if (show) {
            llDo.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    updatedispatch(0);
                }
            });
            tvSure.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    updatedispatch(1);
                }
            });
        } else {
            llDo.setVisibility(View.GONE);
        }
    }

    private void updatedispatch(int ifSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("dispatchId", dispatchId);
        map.put("ifSuccess", ifSuccess);
        map.put("chatroomId", chatRoomId);
        updatedispatchApi.setUpdateDispatch(map);
        httpManager.doHttpDeal(updatedispatchApi);
    }

    public TextView getCancel(){
        return tvCancel;
    }

    @Override
    public void onNext(String resulte, String mMethod) {
        // Replies are routed by comparing the API method name, so the two APIs must report
        // different method names.
        if (dispatchInfoApi.getMethod().equals(mMethod)) {
            try {
                JSONObject jsonObject1 = new JSONObject(resulte);
                // Success needs statusCode "0" at the top and resultCode "0" inside statusData. A
                // non-zero statusCode is ignored without feedback, while a non-zero resultCode
                // shows the raw statusData JSON as a toast.
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("resultData");
                        tvSkill.setText(jsonObject2.optString("servicName"));
                        String gender = "";
                        // Gender code 0 maps to 不限, 1 to 女 and 2 to 男; any other value leaves the
                        // label blank.
                        if (jsonObject2.optInt("gender") == 0) {
                            gender = "不限";
                        } else if (jsonObject2.optInt("gender") == 1) {
                            gender = "女";
                        } else if (jsonObject2.optInt("gender") == 2) {
                            gender = "男";
                        }
                        tvGender.setText(gender);
                        tvPrice.setText(jsonObject2.optString("amount") + "元/" + jsonObject2.optString("unitName"));
                        setDes(jsonObject2.optString("remark"));
                        // Stored for updatedispatch; optString yields an empty string if the field
                        // is absent.
                        chatRoomId = jsonObject2.optString("chatroomId");
                    } else {
                        ToastHelper.showToast(mContent, jsonObject.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (updatedispatchApi.getMethod().equals(mMethod)){
            try {
                JSONObject jsonObject1 = new JSONObject(resulte);
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    // The window closes whether the server accepts or rejects the update; only a
                    // rejection shows resultMsg first.
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        dismiss();
                    } else {
                        ToastHelper.showToast(mContent, jsonObject.optString("resultMsg"));
                        dismiss();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mMethod) {

    }

    /**
     * Guests get the accept/decline row; other users have it hidden.
     */
    public void updateUserType(boolean isGuest) {
        setDoShow(isGuest);
    }
}
