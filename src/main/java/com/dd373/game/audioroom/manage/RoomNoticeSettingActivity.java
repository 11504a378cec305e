/*
 * Lets the user edit a room's notice text and save it to the server. initView reads the room code
 * and current notice from the launching intent, fills the editor and a length counter, and wires
 * the back and submit controls. Submit packs the text and room code into the shared map and hands
 * the request to the HttpManager, which delivers responses to onNext. A response counts as success
 * only when both the outer statusCode and statusData.resultCode are "0"; then the activity returns
 * RESULT_OK and closes.
 */
package com.dd373.game.audioroom.manage;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.IBaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.AlterRoomNoticeApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomNoticeSettingActivity extends IBaseActivity implements HttpOnNextListener {

    private EditText etNotice;
    private RelativeLayout RlBack;
    private TextView tvNumber;
    private TextView tvSubmit;
    private String roomCodeId;
    private String roomNotice;
    private HttpManager httpManager;
    /**
     * Request parameters, reused across submits; each submit overwrites both keys before the map
     * is handed to the API object.
     */
    private Map<String, Object> map = new HashMap<>();
    private AlterRoomNoticeApi api = new AlterRoomNoticeApi();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_notice_setting;
    }

    @Override
    public void initView() {

        roomCodeId = getIntent().getStringExtra("roomCodeId");
        roomNotice = getIntent().getStringExtra("roomNotice");
        // The activity acts as both context and response listener, so results arrive in onNext and
        // onError below.
        httpManager = new HttpManager(this, this);
        etNotice = findViewById(R.id.et_notice);
        RlBack = findViewById(R.id.back);
        tvNumber = findViewById(R.id.tv_number);
        tvSubmit = findViewById(R.id.tv_submit);
        etNotice.setText(roomNotice);
        // Places the cursor after the existing text so typing continues at the end.
        etNotice.setSelection(roomNotice.length());
        tvNumber.setText(roomNotice.length() + "/400");

        etNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows characters typed against 400, e.g. a 12-character notice reads "12/400";
                // this code only updates the display.
                tvNumber.setText(s.length() + "/400");
            }
        });

        RlBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                RoomNoticeSettingActivity.this.finish();
            }
        });

        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String notice = etNotice.getText().toString();
                // The text is sent as typed, including an empty string; the room code travels
                // under the key roomIdcode.
                map.put("notice" ,notice);
                map.put("roomIdcode" ,roomCodeId);
                api.setMap(map);
                httpManager.doHttpDeal(api);
            }
        });
    }

    @Override
    public void onNext(String resulte, String method) {

        // Skips responses that belong to any other request handled by the same HttpManager.
        if (method.equals( api.getMethod() )) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(resulte);
                String statuCode = jsonObject.getString( "statusCode" );
                if ("0".equals( statuCode )) {
                    JSONObject statueData = jsonObject.getJSONObject( "statusData" );
                    String resultCode = statueData.getString( "resultCode" );
                    if ("0".equals( resultCode )) {
                        // Tells the caller the notice changed; on any code other than "0" the
                        // screen simply stays open.
                        setResult( Activity.RESULT_OK );
                        finish();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the screen stays as it was.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ApiException e, String method) {

    }

}
