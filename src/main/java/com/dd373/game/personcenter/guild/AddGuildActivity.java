/*
 * Lets the user join a guild by id in two steps. Pressing done, next or send on the keyboard looks
 * the id up, and the submit button then sends a join application. Both requests go through one
 * HttpManager that reports back to this activity, so onNext tells them apart by comparing the
 * returned method name with each Api object's getMethod(). Editing the id clears the shown name
 * and disables submit, and only a successful lookup whose id still matches the field re-enables
 * it. A successful application shows a toast and closes the activity.
 */
package com.dd373.game.personcenter.guild;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.KeyboardUtils;
import com.netease.nim.uikit.httpapi.ApplyJoinGuildApi;
import com.netease.nim.uikit.httpapi.QueryGuildExitApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGuildActivity extends BaseActivity implements HttpOnNextListener {

    private TextView tvSubmit;
    private TextView tvGuildName;
    private EditText etGuildId;

    private HttpManager httpManager;
    /**
     * The Api objects and their parameter maps are created once and reused. Each call overwrites
     * the guildId entry before sending.
     */
    QueryGuildExitApi queryGuildExitApi = new QueryGuildExitApi();
    Map<String,Object> queryMap = new HashMap<>();

    ApplyJoinGuildApi applyJoinGuildApi = new ApplyJoinGuildApi();
    Map<String,Object> applyJoinMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_guild;
    }

    @Override
    public void initView() {
        setToolBarTitle("公会签约");

        httpManager = new HttpManager(this,this);
        tvSubmit = findViewById(R.id.tv_submit);
        tvGuildName = findViewById(R.id.tv_guild_name);
        etGuildId = findViewById(R.id.et_guild_id);

        //监听键盘的确定
        etGuildId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, next and send all confirm the id. Other actions return false, so their
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE||actionId == EditorInfo.IME_ACTION_NEXT||actionId == EditorInfo.IME_ACTION_SEND) {
                    // An empty field sends no request. It shows a prompt and clears any previously
                    // shown name.
                    if (etGuildId.getText().length()>0){
                        queryMap.put("guildId",etGuildId.getText().toString());
                        queryGuildExitApi.setMap(queryMap);
                        httpManager.doHttpDeal(queryGuildExitApi);
                    }else {
                        IToast.show("请输入公会Id");
                        tvGuildName.setText("");
                    }

                    // Returning true consumes the action, so the editor does not also run its
                    // default behaviour.
                    return true;
                }
                return false;
            }
        });

        itemEmptTextChangeListener();

        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                applicationJoinGuild();
            }
        });
    }
    private void applicationJoinGuild(){
        // Sends whatever the field holds now. Submit is enabled only after a lookup that matched
        // the field, so this is the id whose name is shown.
        applyJoinMap.put("guildId",etGuildId.getText().toString());
        applyJoinGuildApi.setMap(applyJoinMap);
        httpManager.doHttpDeal(applyJoinGuildApi);
    }


    private void itemEmptTextChangeListener() {

        etGuildId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit, including one made before a lookup reply arrives, blanks the name.
                // afterTextChanged then disables submit until a new lookup succeeds for the new
                // text.
                tvGuildName.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSubmit.setEnabled(false);
            }

        });
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // Replies are routed by method name; a name matching neither Api is ignored.
        if (mothead.equals(queryGuildExitApi.getMethod())){
            try {
                JSONObject reuObject = new JSONObject(resulte);
                String code = reuObject.getString("StatusCode");
                // There are two levels of success: StatusCode "0" means the call itself succeeded,
                // and StatusData.ResultCode "0" means a guild was found.
                if ("0".equals(code)) {
                    JSONObject reuObject2 = reuObject.getJSONObject("StatusData");
                    // The keyboard is hidden for any StatusCode "0" reply, whether or not a guild
                    // was found.
                    KeyboardUtils.hideKeyboard(this);
                    if ("0".equals(reuObject2.getString("ResultCode"))){//获取公会名字成功
                        // Example: looking up 123 and then typing 1234 before the reply arrives
                        // leaves the field at 1234. The reply for 123 is dropped and submit stays
                        // disabled.
                        String guildName = reuObject2.getString("ResultData");
                        // Only apply the result if the field still holds the id that was looked up.
                        if (etGuildId.getText().toString().equals(queryMap.get("guildId"))) {
                            tvGuildName.setText(guildName);
                            tvSubmit.setEnabled(true);
                        }
                    }else{
                        // optString yields an empty string when the reply has no ResultMsg.
                        IToast.show(reuObject2.optString("ResultMsg"));
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, so the name stays blank and submit stays
                // disabled.
                e.printStackTrace();
            }
        }else if (mothead.equals(applyJoinGuildApi.getMethod())){
            try {
                JSONObject reuObject = new JSONObject(resulte);
                String code = reuObject.getString("StatusCode");
                if ("0".equals(code)) {
                    JSONObject reuObject2 = reuObject.getJSONObject("StatusData");
                    if ("0".equals(reuObject2.getString("ResultCode"))){
                        // Only a fully successful application acts; other codes leave the screen
                        // as it is.
                        IToast.show("提交成功");
                        finish();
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

}
