/*
 * Runs the crystal recharge screen: it loads the balance on start, offers nine fixed amounts in a
 * three-column grid plus a free-entry field, and keeps the grid selection, the field and the value
 * label in step. The value label, not the field, is what is sent as amount to the recharge API. A
 * successful recharge reply's ResultData is taken as an order id and opens
 * ShouYinTaiShuiJingActivity with the same amount. onNext routes replies by method name; the
 * balance reply is read with lowercase keys and the recharge reply with capitalised ones.
 */
package com.dd373.game.personcenter.qianbao;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.ShuiJingAdapter;
import com.dd373.game.base.BaseActivityFloat;
import com.dd373.game.bean.ShuiJing;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.qianbao.shuijing.ShuiJingMingXiActivity;
import com.dd373.game.weight.GridSpacingItemDecoration;
import com.netease.nim.uikit.common.util.SoftKeyboardFixerForFullscreen;
import com.netease.nim.uikit.httpapi.CrystalRechargeApi;
import com.netease.nim.uikit.httpapi.CrystalrechargeinitApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuiJingActivity extends BaseActivityFloat implements HttpOnNextListener, OnItemClickListener {

    RecyclerView recyclerView;
    EditText edit;
    ShuiJingAdapter shuiJingAdapter;
    /**
     * The same list is handed to the adapter, and onItemClick and the text watcher change its
     * checked flags in place before calling notifyDataSetChanged.
     */
    List<ShuiJing> datas = new ArrayList<>();
    HttpManager httpManager;
    CrystalrechargeinitApi api = new CrystalrechargeinitApi();
    CrystalRechargeApi crystalRechargeApi = new CrystalRechargeApi();
    /**
     * Reused for each recharge request; only the amount key is written, so each click replaces the
     * previous amount.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * value holds the formatted amount that is submitted; shui_jing_value shows the balance from
     * the init request.
     */
    TextView value, shui_jing_value;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shui_jing;
    }

    public static void startShuiJingActivity(Context context) {
        Intent intent = new Intent(context, ShuiJingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setToolBarTitle("水晶");
        setToolSubBarTitle("明细");
        httpManager = new HttpManager(this, this);
        edit = (EditText) findViewById(R.id.edit);
        value = (TextView) findViewById(R.id.value);
        // The watcher is attached before any preset is added, so later setText calls from
        // onItemClick pass through it as well.
        edit.addTextChangedListener(inputWatch(edit));
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        shui_jing_value = (TextView) findViewById(R.id.shui_jing_value);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        shuiJingAdapter = new ShuiJingAdapter(R.layout.item_shui_jing_layout, datas);
        shuiJingAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(shuiJingAdapter);
        int space = getResources().getDimensionPixelSize(R.dimen.x30);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, space, true));

        // The nine presets run from 10 to 8000; addData appends each in this order, so grid
        // position i maps to the i-th value here.
        ShuiJing shuiJing = new ShuiJing();
        shuiJing.setValue(10);
        ShuiJing shuiJing1 = new ShuiJing();
        shuiJing1.setValue(20);
        ShuiJing shuiJing2 = new ShuiJing();
        shuiJing2.setValue(50);
        ShuiJing shuiJing3 = new ShuiJing();
        shuiJing3.setValue(100);
        ShuiJing shuiJing4 = new ShuiJing();
        shuiJing4.setValue(200);
        ShuiJing shuiJing5 = new ShuiJing();
        shuiJing5.setValue(500);
        ShuiJing shuiJing6 = new ShuiJing();
        shuiJing6.setValue(1000);
        ShuiJing shuiJing7 = new ShuiJing();
        shuiJing7.setValue(5000);
        ShuiJing shuiJing8 = new ShuiJing();
        shuiJing8.setValue(8000);
        shuiJingAdapter.addData(shuiJing);
        shuiJingAdapter.addData(shuiJing1);
        shuiJingAdapter.addData(shuiJing2);
        shuiJingAdapter.addData(shuiJing3);
        shuiJingAdapter.addData(shuiJing4);
        shuiJingAdapter.addData(shuiJing5);
        shuiJingAdapter.addData(shuiJing6);
        shuiJingAdapter.addData(shuiJing7);
        shuiJingAdapter.addData(shuiJing8);
        findViewById(R.id.toolbar_subtitle).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(ShuiJingActivity.this, ShuiJingMingXiActivity.class));
            }
        });

        findViewById(R.id.zhi_fu).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Submitting is refused only when the field is empty and no preset is checked; a
                // checked preset with an emptied field still submits the current label.
                if (TextUtils.isEmpty(edit.getText().toString())&&selectValue()==0) {
                    IToast.show("请选择或输入水晶数量");
                } else {
                    // The label text is sent rather than the field, so a clamped entry is sent as
                    // "9999999.00" even while the field shows "9999999".
                    map.put("amount", value.getText().toString());
                    crystalRechargeApi.setMap(map);
                    httpManager.doHttpDeal(crystalRechargeApi);
                }
            }
        });

        // Fetches the crystal balance once at start-up; the label is not refreshed after a
        // recharge on this screen.
        httpManager.doHttpDeal(api);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(i).setChecked(true);
                edit.setText(StringUtils.jinen_double_no_yuan(datas.get(i).getValue() + ""));
                edit.setSelection(edit.getText().toString().length());
            } else {
                datas.get(i).setChecked(false);
            }
        }
        shuiJingAdapter.notifyDataSetChanged();

    }

    public TextWatcher inputWatch(final EditText editText) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts input to two decimals when it contains a dot and starts with neither "0"
                // nor "."; for example "12.345" becomes "12.34". The setText call re-enters the
                // watcher, which then sees the shortened text.
                if (!s.toString().startsWith("0") &&
                        !s.toString().startsWith(".") &&
                        !s.toString().equals("") &&
                        s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // Text starting with "." or "0" is cleared outright, so amounts such as "0.5"
                    // cannot be typed.
                    if (!str.startsWith(".") && !str.startsWith("0")) {
                        // Values above 9999999 are clamped: the field becomes "9999999" with the
                        // cursor after its seven digits, and the label becomes "9999999.00".
                        if (Double.parseDouble(editText.getText().toString()) > 9999999) {
                            editText.setText("9999999");
                            editText.setSelection(7);
                            value.setText("9999999.00");
                        } else {
                            value.setText(StringUtils.jinen_double_no_yuan(editText.getText().toString()));
                        }
                        // A preset is checked only when its value equals the label numerically:
                        // typing "100" checks the 100 preset, while "150" leaves none checked.
                        for (int i = 0; i < datas.size(); i++) {
                            if (Double.parseDouble(value.getText().toString()) == Double.parseDouble(datas.get(i).getValue() + "")) {
                                datas.get(i).setChecked(true);
                            } else {
                                datas.get(i).setChecked(false);
                            }
                        }
                        shuiJingAdapter.notifyDataSetChanged();
                    } else {
                        editText.setText("");
                    }
                } else {
                    // With an empty field the label resets to "0.00" only when no preset is
                    // checked; otherwise the last label stays as it was.
                    int num = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isChecked()) {
                            num += 1;
                        }
                    }
                    if (num <= 0) {
                        value.setText("0.00");
                    }
                }
            }
        };
        return textWatcher;
    }

    @Override
    public void onError(ApiException e, String resultMsg) {

    }

    @Override
    public void onNext(String data, String mothead) {
        // The balance reply is shown with a suffix appended; nothing else reads the balance.
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        shui_jing_value.setText(resultData.getString("crystalBalance") + "水晶");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(crystalRechargeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject resultData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(resultData.getString("ResultCode"))) {
                        // ResultData is read as a plain string order id and passed to the checkout
                        // screen along with the label text as the display amount.
                        String OrderId=resultData.getString("ResultData");
                        ShouYinTaiShuiJingActivity.startShouYinTaiShuiJingActivity(this,value.getText().toString(),OrderId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the number of checked presets, 0 when none; callers only test it against 0.
     */
    public int selectValue() {
        int num = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                num += 1;
            }
        }
        if (num > 0) {
            return num;
        }
        return 0;
    }
}
