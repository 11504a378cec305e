/*
 * Lets the user keep a server-stored list of quick-reply phrases: type a phrase, save it, see the
 * list in a tag flow layout, and delete entries while in edit mode. On setup it asks for the
 * sensitive-word list and the phrase list through one HttpManager. Each response arrives in
 * onNext, which picks a branch by comparing the method name with each API object's getMethod().
 * Save and delete responses never edit the list themselves; on success they start a new query, and
 * only the query response refills commonBeans. Once the sensitive-word set has loaded, each save
 * masks matching words before sending.
 */
package com.dd373.game.activity.chatmessage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dd373.game.R;
import com.dd373.game.adapter.AddCommonMsgAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.base.CommonMessageBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.DeleteCommonMessageApi;
import com.netease.nim.uikit.httpapi.GetSaveCommonMsgApi;
import com.netease.nim.uikit.httpapi.GetsensitiveApi;
import com.netease.nim.uikit.httpapi.QueryCommonMessageApi;
import com.netease.nim.uikit.utils.SensitiveWordsUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommonMsgActivity extends BaseActivity implements HttpOnNextListener {


    /**
     * Save request parameters; its one "word" key is overwritten on every save.
     */
    HashMap<String, Object> addCommonMap = new HashMap<>();
    private HttpManager httpManager;
    private GetSaveCommonMsgApi getSaveCommonMsgApi = new GetSaveCommonMsgApi();
    private QueryCommonMessageApi queryMessageApi = new QueryCommonMessageApi();
    private AddCommonMsgAdapter adapter;
    /**
     * Backing list given to the adapter when it is built; later code clears and refills this same
     * instance instead of assigning a new list.
     */
    private List<CommonMessageBean> commonBeans = new ArrayList<>();
    /**
     * Delete request parameters; "ids" is overwritten with the kid of the latest deleted entry
     * each time.
     */
    HashMap<String, Object> deleteCommonMap = new HashMap<>();
    private DeleteCommonMessageApi deleteCommonMessageApi = new DeleteCommonMessageApi();
    private EditText edit;
    private TextView tvSave;
    private TextView number;
    private TagFlowLayout flCommon;
    private LinearLayout llEdit;
    private ImageView ivEdit;
    private TextView tvEdit;
    /**
     * Edit-mode flag, flipped by the llEdit click and pushed to the adapter; it starts false, so
     * the adapter is built in non-edit mode.
     */
    private boolean isEdit = false;
    /**
     * Words loaded from the server; while this set is empty, saves send the text unmasked.
     */
    Set<String> sensitiveList = new HashSet<>();
    GetsensitiveApi getsensitiveApi = new GetsensitiveApi();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Must run before findView, because findView ends by sending requests through httpManager.
        httpManager = new HttpManager(this, this);
        setToolBarTitle("常用语");
        findView();
        initEvent();
    }

    private void findView() {
        edit = findViewById(R.id.edit);
        tvSave = findViewById(R.id.tv_save);
        number = findViewById(R.id.number);
        flCommon = findViewById(R.id.fl_common);
        llEdit = findViewById(R.id.ll_edit);
        ivEdit = findViewById(R.id.iv_edit);
        tvEdit = findViewById(R.id.tv_edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  hi " shows 2/50.
                number.setText(s.toString().trim().length() + "/50");
                // Save is enabled only when the text holds a non-whitespace character; blank text
                // disables it and switches to the faded background.
                if (s.toString().trim().length() > 0) {
                    tvSave.setEnabled(true);
                    tvSave.setBackgroundResource(R.drawable.shape_bg_e33c64_5);
                } else {
                    tvSave.setEnabled(false);
                    tvSave.setBackgroundResource(R.drawable.shape_bg_99e33c64_5);
                }
            }
        });

        adapter = new AddCommonMsgAdapter(this, commonBeans, isEdit);
        flCommon.setAdapter(adapter);
        adapter.setDeleteCommonMsg(new AddCommonMsgAdapter.IDeleteCommonMsg() {
            @Override
            public void deleteCommonMsg(int i, CommonMessageBean commonMessageBean) {
                // The contains check means a bean that was already removed here is not sent to the
                // server a second time.
                if (commonBeans.contains(commonMessageBean)) {
                    // The entry is removed and redrawn before the server answers; a successful
                    // delete response then queries the list again and replaces it.
                    commonBeans.remove(commonMessageBean);
                    adapter.notifyDataChanged();
                    deleteCommonMap.put("ids", commonMessageBean.getKid());
                    deleteCommonMessageApi.setMap(deleteCommonMap);
                    httpManager.doHttpDeal(deleteCommonMessageApi);
                }

            }
        });
        // Both requests go out together and may answer in either order; a save made before the
        // sensitive list arrives is sent unmasked.
        httpManager.doHttpDeal(getsensitiveApi);
        httpManager.doHttpDeal(queryMessageApi);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common_msg;
    }

    private void initEvent() {
        tvSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The enable check uses the trimmed text, but the full untrimmed text is what gets
                // masked or sent.
                if(!sensitiveList.isEmpty()){
                    String cont = SensitiveWordsUtils.replaceSensitiveWord(edit.getText().toString(),'*',2);
                    addCommonMap.put("word",cont);
                }else{
                    addCommonMap.put("word", edit.getText().toString());
                }
                getSaveCommonMsgApi.setMap(addCommonMap);
                httpManager.doHttpDeal(getSaveCommonMsgApi);
            }
        });
        llEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Each click flips between the two states and swaps the label and icon to match,
                // then passes the new flag to the adapter.
                if (isEdit) {
                    isEdit = false;
                    tvEdit.setText("编辑");
                    ivEdit.setImageResource(R.mipmap.icon_common_edit);
                } else {
                    isEdit = true;
                    tvEdit.setText("保存");
                    ivEdit.setImageResource(R.mipmap.icon_add_common_finish);
                }
                adapter.setIsEdit(isEdit);
            }
        });
    }

    @Override
    public void onNext(String resulteString, String method) {
        // Every branch acts only when statusCode is "0" and statusData.resultCode is "0"; other
        // codes do nothing, and a missing key throws JSONException, which is only printed.
        if (method.equals(getSaveCommonMsgApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulteString);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // On success the list is fetched again rather than added to locally, and
                        // clearing the input makes the watcher reset the counter to 0/50 and
                        // disable save.
                        httpManager.doHttpDeal(queryMessageApi);
                        edit.setText("");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryMessageApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulteString);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        org.json.JSONArray resultData = statusData.getJSONArray("resultData");
                        // fastjson parses the org.json array text into beans; a null or empty
                        // result clears the list, so the layout shows no tags.
                        List<CommonMessageBean> commons = JSONArray.parseArray(resultData.toString(), CommonMessageBean.class);
                        if (commons != null && !commons.isEmpty()) {
                            commonBeans.clear();
                            commonBeans.addAll(commons);
                        } else {
                            commonBeans.clear();
                        }
                        // The adapter is told to redraw after any successful query, whether the
                        // list was refilled or emptied.
                        adapter.notifyDataChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(deleteCommonMessageApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulteString);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // After a delete succeeds, a fresh query brings the local list back in
                        // line with the server.
                        httpManager.doHttpDeal(queryMessageApi);
                        edit.setText("");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(getsensitiveApi.getMethod())) {//获取敏感词
            try {
                JSONObject jsonObject = new JSONObject(resulteString);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusata = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusata.getString("resultCode"))) {
                        org.json.JSONArray array = statusata.getJSONArray("resultData");
                        // The set is rebuilt from scratch on each response, so words from an
                        // earlier response do not linger.
                        if(!sensitiveList.isEmpty()){
                            sensitiveList.clear();
                        }
                        if (array!=null&& array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                sensitiveList.add(array.getString(i));
                            }
                        }
                        // Called even when the server sent no words, with the empty set.
                        SensitiveWordsUtils.init(sensitiveList);//初始化敏感词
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
