/*
 * Edits the room name, prefilled from the roomName intent extra, and shows a live character count
 * out of 50. Submit sends the name as a change request for the room given by the roomCodeId extra.
 * Empty text is rejected first, then anything TextUtil.isContainNull flags. onNext sets RESULT_OK
 * and finishes when both status codes are "0".
 */
package com.dd373.game.audioroom.manage;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.IBaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.httpapi.AlterRoomNameApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间名称设置
 */
public class RoomNameSettingActivity extends IBaseActivity implements HttpOnNextListener {

    private RelativeLayout rlBack;
    private EditText etRoomName;
    private TextView tvChatNumber;
    private ImageView ivClear;
    private TextView tvSubmit;

    private String roomCodeId;
    /**
     * Original name from the intent, and the submit handler reads the text box instead.
     */
    private String roomName;
    private HttpManager httpManager;
    /**
     * The same request object and parameter map are reused on every submit.
     */
    AlterRoomNameApi api = new AlterRoomNameApi();
    Map<String, Object> map = new HashMap<>();

    @Override
    public void initView() {
        roomName = getIntent().getStringExtra("roomName");
        roomCodeId = getIntent().getStringExtra("roomCodeId");
        httpManager = new HttpManager(this, this);
        rlBack = findViewById(R.id.back);
        etRoomName = findViewById(R.id.et_room_name);
        tvChatNumber = findViewById(R.id.tv_chat_number);
        ivClear = findViewById(R.id.iv_clear);
        tvSubmit = findViewById(R.id.tv_submit);
        etRoomName.setText(roomName);
        // Puts the cursor after the prefilled text, which requires the roomName extra to be
        // present.
        etRoomName.setSelection(roomName.length());
        // The counter shows the current length over 50, for example "Lobby" gives "5/50".
        tvChatNumber.setText(etRoomName.length() + "/50");
        etRoomName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every change, including setText calls, so the counter always
                // follows the text.
                tvChatNumber.setText(editable.length() + "/50");
            }
        });

        ivClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                etRoomName.setText("");
                // setText("") already triggers afterTextChanged with "0/50", so this line writes
                // the same value.
                tvChatNumber.setText("0/50");
            }
        });

        rlBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // This local shadows the field, so the field keeps the name from the intent.
                String roomName = etRoomName.getText().toString();
                if (TextUtils.isEmpty(roomName)) {
                    IToast.show("房间名字不能为空");
                } else {
                    if (TextUtil.isContainNull(roomName)){
                        IToast.show("名称格式有误，请修改后重试");
                    }else {
                        // The server receives the new name as name and the room as roomIdcode.
                        map.put("name",roomName);
                        map.put("roomIdcode",roomCodeId);
                        api.setMap(map);
                        httpManager.doHttpDeal(api);
                    }
                }
            }
        });


    }

    @Override
    public void onNext(String result, String mothead) {
        if (mothead.equals(api.getMethod())){
            try {
                JSONObject json = new JSONObject(result);
                String statusCode = json.getString("statusCode");
                // Any other code, or a missing key caught below, keeps the screen open with no
                // message.
                if ("0".equals(statusCode)){
                    JSONObject statusData = json.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)){
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_name_setting;
    }

    /**
     * Request failures leave the screen unchanged.
     */
    @Override
    public void onError(ApiException e, String mothead) {

    }
}
