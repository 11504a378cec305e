/*
 * Loads the user's products and current promotion settings from the server, lets the user pick
 * products, a discount rate and a start time, and posts them back. The product grid is backed by
 * datas and the discount grid by datas_da_zhe. initView builds both grids, the four discount
 * options and the time picker, then starts the fetch. onNext sorts each response by method name:
 * the fetch refills the two lists and the time labels, and a successful save closes the screen.
 * The save button reads the checked flags through getDuoSelect and getDanSelect.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dd373.game.R;
import com.dd373.game.adapter.DuoSelectAdapter;
import com.dd373.game.adapter.ZuXiaoDaZheAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.CuXiaoFuWu;
import com.dd373.game.bean.DaZhe;
import com.dd373.game.bean.DuoSelect;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.GridSpacingItemDecoration;
import com.netease.nim.uikit.httpapi.DiscountFuWuApi;
import com.netease.nim.uikit.httpapi.UpdatediscountApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//促销设置
public class CuXiaoSheZhiActivity extends BaseActivity implements HttpOnNextListener {
    RecyclerView recyclerView;
    HttpManager httpManager;
    /**
     * Fetches the product list and discount settings; onNext recognises its response by comparing
     * the method name with api.getMethod().
     */
    DiscountFuWuApi api = new DiscountFuWuApi();
    UpdatediscountApi updatediscountApi = new UpdatediscountApi();
    /**
     * Reused across saves; each save overwrites the same four keys before the map is handed to
     * updatediscountApi.
     */
    Map<String, String> update_map = new HashMap<>();
    TextView start_time;
    TextView end_time;
    RecyclerView da_zhe_recyclerView;
    TextView discountLastTime;
    /**
     * Backs the product grid; onNext rebuilds it from the server and getDuoSelect reads its check
     * flags.
     */
    List<DuoSelect> datas = new ArrayList<>();
    /**
     * Holds exactly four entries built in initView, in rate order 0.5, 0.6, 0.7, 0.8; onNext
     * relies on that index order when it marks the saved rate.
     */
    List<DaZhe> datas_da_zhe = new ArrayList<>();
    private DuoSelectAdapter adapter;
    private ZuXiaoDaZheAdapter zheAdapter;

    /**
     * Picker columns; the index of a month_day entry doubles as the day offset passed to
     * SystemUtil.getmoutianYMD, so index 0 is today.
     */
    private List<String> month_day = new ArrayList<>();
    private List<String> hour = new ArrayList<>();
    private List<String> minute = new ArrayList<>();
    private OptionsPickerView start_time_picker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zu_xiao_she_zhi;
    }

    @Override
    public void initView() {
        setToolBarTitle("促销设置");
        setToolSubBarTitle("");

        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        discountLastTime = findViewById(R.id.discountLastTime);
        httpManager = new HttpManager(this, this);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DuoSelectAdapter(R.layout.item_popuwindow_duo_select_layout, datas);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelOffset(R.dimen.x30), true));
        // Tapping a product flips only its own flag, so several products can be selected at once.
        adapter.setCheckStatus(new DuoSelectAdapter.CheckStatus() {
            @Override
            public void check(int position) {
                if (datas.get(position).isChecked()) {
                    datas.get(position).setChecked(false);
                } else {
                    datas.get(position).setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        da_zhe_recyclerView = findViewById(R.id.da_zhe_recyclerView);
        zheAdapter = new ZuXiaoDaZheAdapter(R.layout.item_da_zhe_button_dan_xuan_layout, datas_da_zhe);
        da_zhe_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        da_zhe_recyclerView.setAdapter(zheAdapter);
        da_zhe_recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelOffset(R.dimen.x30), true));


        // Three days only, offsets 0, 1 and 2, matching the options1 index the picker later
        // reports.
        month_day.add(SystemUtil.getmoutianMD(0) + "今天");
        month_day.add(SystemUtil.getmoutianMD(1) + "明天");
        month_day.add(SystemUtil.getmoutianMD(2) + "后天");

        // Hours are unpadded strings, so 9 o'clock gives "9" in the start text.
        for (int i = 0; i < 24; i++) {
            hour.add(i + "");
        }
        // Keeps every fifth minute, giving 12 entries "00", "05", "10" … "55"; only 0 and 5 need a
        // leading zero because the rest already have two digits.
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                if (i == 0 || i == 5) {
                    minute.add("0" + i);
                } else {
                    minute.add(i + "");
                }
            }
        }


        start_time_picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the day offset, options2 the hour index and options3 the minute
                // index; e.g. (1, 14, 6) gives tomorrow's date followed by " 14:30".
                start_time.setText(SystemUtil.getmoutianYMD(options1) + " " + hour.get(options2) + ":" + minute.get(options3));

                // The chosen start is parsed back into a Calendar and five hours are added for the
                // end; a 22:00 start rolls over to 03:00 on the next day.
                Calendar calendar = SystemUtil.ConverToDateHM(SystemUtil.getmoutianYMD(options1) + " " + hour.get(options2) + ":" + minute.get(options3));
                calendar.add(Calendar.HOUR, 5);
                end_time.setText(SystemUtil.formatDateHM(calendar.getTime()));

            }
        })
                .setOutSideCancelable(false)
                .setDividerColor(getResources().getColor(R.color.color_00000000))
                .setTextXOffset(90, 0, 0)
                .setLineSpacingMultiplier(3)
                .setTextColorCenter(getResources().getColor(R.color.color_333333)) //设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setLayoutRes(R.layout.pickerview_time_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData pushes the current wheel positions into the listener
                                // above; without it, pressing finish would close the picker
                                // without setting any time.
                                start_time_picker.returnData();
                                start_time_picker.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                start_time_picker.dismiss();
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // setNPicker makes the three columns independent, so every day offers the same hours and
        // minutes.
        start_time_picker.setNPicker(month_day, hour, minute);

        findViewById(R.id.start_time_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_time_picker.show();
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving silently does nothing until a start time exists and at least one product
                // is checked; the end time is not checked because the picker or the server sets it
                // along with the start.
                if (TextUtils.isEmpty(start_time.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(getDuoSelect(datas))) {
                    return;
                }
                // productList is the comma-joined ids of checked products, and discountRate is the
                // value of the checked rate option.
                update_map.put("productList", getDuoSelect(datas));
                update_map.put("discountRate", getDanSelect(datas_da_zhe));
                update_map.put("discountStartTime", start_time.getText().toString());
                update_map.put("discountEndTime", end_time.getText().toString());
                updatediscountApi.setMap(update_map);
                httpManager.doHttpDeal(updatediscountApi);
            }
        });
        // Builds the options "5折" to "8折" with values 0.5 to 0.8; i + 5 is added as integers
        // before "折" is appended, so i = 2 gives "7折". The first option starts checked.
        for (int i = 0; i < 4; i++) {
            DaZhe daZhe = new DaZhe();
            if (i == 0) {
                daZhe.setChecked(true);
            } else {
                daZhe.setChecked(false);
            }
            daZhe.setDa_zhe(i + 5 + "折");
            if (i == 0) {
                daZhe.setValue("0.5");
            } else if (i == 1) {
                daZhe.setValue("0.6");
            }

            if (i == 2) {
                daZhe.setValue("0.7");
            }
            if (i == 3) {
                daZhe.setValue("0.8");
            }
            datas_da_zhe.add(daZhe);
            zheAdapter.notifyDataSetChanged();
        }
        // The fetch starts only after datas_da_zhe holds its four entries, because onNext indexes
        // them directly.
        httpManager.doHttpDeal(api);
    }

    @Override
    public void onNext(String resulte, String methodName) {
        // A response counts as successful only when statusCode is "0" and statusData.resultCode is
        // "0"; the payload sits in statusData.resultData.
        if (methodName.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        org.json.JSONArray jsonArray = statusData.getJSONObject("resultData").getJSONArray("productList");
                        // fastjson turns the org.json array's text into CuXiaoFuWu beans.
                        List<CuXiaoFuWu> list = JSONArray.parseArray(jsonArray.toString(), CuXiaoFuWu.class);
                        // Clearing first stops a repeated fetch from appending duplicate products.
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                DuoSelect duoSelect = new DuoSelect();
                                // isDiscount "1" marks a product as already promoted and checks
                                // it; any other value leaves the DuoSelect's own default.
                                if ("0".equals(list.get(i).getIsDiscount())) {
                                    duoSelect.setChecked(false);
                                } else if ("1".equals(list.get(i).getIsDiscount())) {
                                    duoSelect.setChecked(true);
                                }
                                duoSelect.setName(list.get(i).getProductName());
                                duoSelect.setId(list.get(i).getProductId());
                                datas.add(duoSelect);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // A JSON null start time becomes empty text, which keeps the save button
                        // inert until a time is picked.
                        start_time.setText(JSONObject.NULL.equals(statusData.getJSONObject("resultData").get("discountStartTime")) ? "" : statusData.getJSONObject("resultData").getString("discountStartTime"));
                        end_time.setText(JSONObject.NULL.equals(statusData.getJSONObject("resultData").get("discountEndTime")) ? "" : statusData.getJSONObject("resultData").getString("discountEndTime"));
                        // getString turns a JSON null into the text "null", hence the extra check;
                        // when the value is "0", "null" or empty, the label keeps its previous
                        // text.
                        if (!"0".equals(statusData.getJSONObject("resultData").getString("discountLastTime")) && !"null".equals(statusData.getJSONObject("resultData").getString("discountLastTime")) && !TextUtils.isEmpty(statusData.getJSONObject("resultData").getString("discountLastTime"))) {
                            discountLastTime.setText("促销时间为" + statusData.getJSONObject("resultData").getString("discountLastTime") + "个小时");
                        }

                        // The rate is matched exactly against the four strings; any other value,
                        // such as "0.55", leaves the current choice, by default 5折.
                        String discountRate = statusData.getJSONObject("resultData").getString("discountRate");
                        if (!SystemUtil.isEmpty(discountRate)) {
                            if ("0.5".equals(discountRate)) {
                                datas_da_zhe.get(0).setChecked(true);
                                datas_da_zhe.get(1).setChecked(false);
                                datas_da_zhe.get(2).setChecked(false);
                                datas_da_zhe.get(3).setChecked(false);
                            } else if ("0.6".equals(discountRate)) {
                                datas_da_zhe.get(0).setChecked(false);
                                datas_da_zhe.get(1).setChecked(true);
                                datas_da_zhe.get(2).setChecked(false);
                                datas_da_zhe.get(3).setChecked(false);
                            } else if ("0.7".equals(discountRate)) {
                                datas_da_zhe.get(0).setChecked(false);
                                datas_da_zhe.get(1).setChecked(false);
                                datas_da_zhe.get(2).setChecked(true);
                                datas_da_zhe.get(3).setChecked(false);
                            } else if ("0.8".equals(discountRate)) {
                                datas_da_zhe.get(0).setChecked(false);
                                datas_da_zhe.get(1).setChecked(false);
                                datas_da_zhe.get(2).setChecked(false);
                                datas_da_zhe.get(3).setChecked(true);
                            }
                        }
                        zheAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (updatediscountApi.getMethod().equals(methodName)) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the ids of checked items with commas and drops the trailing comma; checked ids 3 and 7
     * give "3,7", and no checked item gives "".
     */
    private String getDuoSelect(List<DuoSelect> datas) {
        StringBuilder stringBuilder = new StringBuilder();
        int number = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                number = number + 1;
                stringBuilder.append(datas.get(i).getId());
                stringBuilder.append(",");
            }
        }
        if (number > 0) {
            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Same joining as getDuoSelect but over the discount values; with one option checked the
     * result is a single value such as "0.6".
     */
    private String getDanSelect(List<DaZhe> datas) {
        StringBuilder stringBuilder = new StringBuilder();
        int number = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                number = number + 1;
                stringBuilder.append(datas.get(i).getValue());
                stringBuilder.append(",");
            }
        }
        if (number > 0) {
            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Errors from either request are ignored, so the screen keeps whatever it last showed.
     */
    @Override
    public void onError(ApiException http, String methodName) {

    }
}
