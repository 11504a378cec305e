/*
 * Lets the user view and change the weekdays and hours during which orders are taken. initView
 * builds two pickers with two columns each, one of weekdays and one of hours, and then requests
 * the stored settings. onNext fills the pickers and labels from that reply. Both pickers share the
 * four receipt fields and one parameter map, so confirming either picker sends all four values in
 * one save request, after the weekday fields are turned from names into the digits 1 to 7. A
 * failed save reloads the stored settings so the labels return to them.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.netease.nim.uikit.httpapi.ReceiptordertimeApi;
import com.netease.nim.uikit.httpapi.UpdateordertimeApi;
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

/**
 * 用途：接单时间设置
 */

public class JieDanShiJianActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * Weekday picker. It is opened from jie_dan_ri_qi, and its confirm button sends the save
     * request.
     */
    private OptionsPickerView date;
    /**
     * Hour picker. It is opened from jie_dan_shi_jian and confirms through the same save path as
     * the weekday picker.
     */
    private OptionsPickerView time;
    TextView date_tv;
    TextView time_tv;
    /**
     * Save request. Its parameter map is refilled from the four receipt fields before each send.
     */
    UpdateordertimeApi api = new UpdateordertimeApi();
    /**
     * Shared by both confirm handlers. The same four keys are overwritten on every save, so the
     * map always holds exactly one schedule.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Load request for the stored schedule. It is sent once at start and again after a failed
     * save.
     */
    ReceiptordertimeApi receiptorderApi = new ReceiptordertimeApi();
    HttpManager httpManager;
    /**
     * Two identical weekday columns. Position i stands for the digit code i+1, which the load
     * branch relies on when it subtracts one from the stored code.
     */
    private List<String> start_date = new ArrayList<>();
    private List<String> end_date = new ArrayList<>();
    /**
     * The weekday fields hold either a digit code or a display name, depending on the last step.
     * Loading or picking leaves names, and confirming leaves digits. The defaults 1 and 7 cover
     * the whole week and are what gets sent if no load has succeeded.
     */
    String receiptDateStart = "1";
    String receiptDateEnd = "7";
    private List<String> start_time = new ArrayList<>();
    private List<String> end_time = new ArrayList<>();
    /**
     * The hour fields use the same strings as the hour lists. The defaults cover the whole day,
     * and the all-day label 全天 matches these two values.
     */
    String dayReceiptStart = "0:00";
    String dayReceiptEnd = "24:00";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jie_dan_shi_jian;
    }

    @Override
    public void initView() {
        setToolBarTitle("接单时间设置");
        setToolSubBarTitle("");
        // The activity serves as both the context and the listener, so the replies to both the
        // save and the load requests arrive in onNext.
        httpManager = new HttpManager(this, this);
        date_tv = findViewById(R.id.date_tv);
        time_tv = findViewById(R.id.time_tv);
        start_date.add("周一");
        start_date.add("周二");
        start_date.add("周三");
        start_date.add("周四");
        start_date.add("周五");
        start_date.add("周六");
        start_date.add("周日");
        end_date.add("周一");
        end_date.add("周二");
        end_date.add("周三");
        end_date.add("周四");
        end_date.add("周五");
        end_date.add("周六");
        end_date.add("周日");
        // The loop produces 25 entries, 0:00 through 24:00, so the end column can reach the end of
        // the day. The index equals the hour, so index 9 is 9:00.
        for (int i = 0; i < 25; i++) {
            start_time.add(i + ":00");
            end_time.add(i + ":00");
        }

        //日期选择器
        date = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                receiptDateStart = start_date.get(options1);
                // The wheel positions index the two lists directly. Picking 周二 and 周五 gives the
                // label 周二至周五, while picking the same day in both columns shows only that day.
                receiptDateEnd = end_date.get(options2);
                if (receiptDateStart.equals(receiptDateEnd)) {
                    date_tv.setText(receiptDateEnd);
                } else {
                    date_tv.setText(receiptDateStart + "至" + receiptDateEnd);
                }
            }
        }).setOutSideCancelable(false)
                .setLineSpacingMultiplier(3.0f)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_00000000))
                .setLayoutRes(R.layout.pickerview_ri_qi_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView tv_finish = v.findViewById(R.id.tv_finish);

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData pushes the current wheel positions into the select
                                // listener above, which leaves weekday names in the fields. The
                                // chains below then turn those names into digit codes before
                                // sending.
                                date.returnData();
                                date.dismiss();
                                // For example, 周三 becomes 3. A field that already holds a digit
                                // matches no branch and keeps its value.
                                if ("周一".equals(receiptDateStart)) {
                                    receiptDateStart = "1";
                                } else if ("周二".equals(receiptDateStart)) {
                                    receiptDateStart = "2";
                                } else if ("周三".equals(receiptDateStart)) {
                                    receiptDateStart = "3";
                                } else if ("周四".equals(receiptDateStart)) {
                                    receiptDateStart = "4";
                                } else if ("周五".equals(receiptDateStart)) {
                                    receiptDateStart = "5";
                                } else if ("周六".equals(receiptDateStart)) {
                                    receiptDateStart = "6";
                                } else if ("周日".equals(receiptDateStart)) {
                                    receiptDateStart = "7";
                                }
                                if ("周一".equals(receiptDateEnd)) {
                                    receiptDateEnd = "1";
                                } else if ("周二".equals(receiptDateEnd)) {
                                    receiptDateEnd = "2";
                                } else if ("周三".equals(receiptDateEnd)) {
                                    receiptDateEnd = "3";
                                } else if ("周四".equals(receiptDateEnd)) {
                                    receiptDateEnd = "4";
                                } else if ("周五".equals(receiptDateEnd)) {
                                    receiptDateEnd = "5";
                                } else if ("周六".equals(receiptDateEnd)) {
                                    receiptDateEnd = "6";
                                } else if ("周日".equals(receiptDateEnd)) {
                                    receiptDateEnd = "7";
                                }
                                // The hour fields are sent as well, so every save carries the full
                                // schedule and not just the weekday part.
                                map.put("receiptDateStart", receiptDateStart);
                                map.put("receiptDateEnd", receiptDateEnd);
                                map.put("dayReceiptStart", dayReceiptStart);
                                map.put("dayReceiptEnd", dayReceiptEnd);
                                api.setMap(map);
                                // After this call the weekday fields keep their digit codes until
                                // the next selection or load turns them back into names.
                                httpManager.doHttpDeal(api);

                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing without returnData leaves the fields and the label
                                // exactly as they were before the picker opened.
                                date.dismiss();
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // There are two columns and no third, so options1 maps to start_date and options2 to
        // end_date.
        date.setNPicker(start_date, end_date, null);
        //时间选择器
        time = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                dayReceiptStart = start_time.get(options1);
                dayReceiptEnd = end_time.get(options2);
                // Equal start and end show a single time. A range from 0:00 to 24:00, in either
                // order, shows 全天, for example the positions 0 and 24.
                if (dayReceiptStart.equals(dayReceiptEnd)) {
                    time_tv.setText(dayReceiptEnd);
                } else if (dayReceiptStart.equals("0:00") && dayReceiptEnd.equals("24:00")) {
                    time_tv.setText("全天");
                } else if (dayReceiptStart.equals("24:00") && dayReceiptEnd.equals("0:00")) {
                    time_tv.setText("全天");
                } else {
                    time_tv.setText(dayReceiptStart + "至" + dayReceiptEnd);
                }
            }
        }).setOutSideCancelable(false)
                .setLineSpacingMultiplier(3.0f)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_00000000))
                .setLayoutRes(R.layout.pickerview_ri_qi_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView tv_finish = v.findViewById(R.id.tv_finish);

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The select listener rewrites only the hour fields. The weekday
                                // fields keep whatever the last load, selection or save left in
                                // them.
                                time.returnData();
                                time.dismiss();
                                // After a load or a weekday selection the weekday fields hold
                                // names, so this handler must also convert them. Otherwise the
                                // save would send names instead of digit codes.
                                if ("周一".equals(receiptDateStart)) {
                                    receiptDateStart = "1";
                                } else if ("周二".equals(receiptDateStart)) {
                                    receiptDateStart = "2";
                                } else if ("周三".equals(receiptDateStart)) {
                                    receiptDateStart = "3";
                                } else if ("周四".equals(receiptDateStart)) {
                                    receiptDateStart = "4";
                                } else if ("周五".equals(receiptDateStart)) {
                                    receiptDateStart = "5";
                                } else if ("周六".equals(receiptDateStart)) {
                                    receiptDateStart = "6";
                                } else if ("周日".equals(receiptDateStart)) {
                                    receiptDateStart = "7";
                                }
                                if ("周一".equals(receiptDateEnd)) {
                                    receiptDateEnd = "1";
                                } else if ("周二".equals(receiptDateEnd)) {
                                    receiptDateEnd = "2";
                                } else if ("周三".equals(receiptDateEnd)) {
                                    receiptDateEnd = "3";
                                } else if ("周四".equals(receiptDateEnd)) {
                                    receiptDateEnd = "4";
                                } else if ("周五".equals(receiptDateEnd)) {
                                    receiptDateEnd = "5";
                                } else if ("周六".equals(receiptDateEnd)) {
                                    receiptDateEnd = "6";
                                } else if ("周日".equals(receiptDateEnd)) {
                                    receiptDateEnd = "7";
                                }
                                map.put("receiptDateStart", receiptDateStart);
                                map.put("receiptDateEnd", receiptDateEnd);
                                map.put("dayReceiptStart", dayReceiptStart);
                                map.put("dayReceiptEnd", dayReceiptEnd);
                                api.setMap(map);
                                // This sends the same save request as the weekday picker, and its
                                // reply is handled by the api branch of onNext.
                                httpManager.doHttpDeal(api);
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissing without returnData leaves the hour fields and time_tv
                                // unchanged.
                                time.dismiss();
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Like the weekday picker, this uses two columns, for start and end, over the 25 hour
        // labels.
        time.setNPicker(start_time, end_time, null);
        // Opening a picker does not reset it. It shows whatever positions the last selection or
        // load put on the wheels.
        findViewById(R.id.jie_dan_ri_qi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date.show();
            }
        });
        findViewById(R.id.jie_dan_shi_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time.show();
            }
        });
        // The stored settings are requested only after both pickers are built, because the load
        // branch of onNext calls setSelectOptions on them.
        httpManager.doHttpDeal(receiptorderApi);
    }

    @Override
    public void onNext(String response, String method) {
        // Replies are routed by method name to the save branch or the load branch. A reply for any
        // other method is ignored.
        if (api.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Success needs statusCode 0 and then resultCode 0. In that case nothing changes,
                // because the labels already show the confirmed values.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        return;
                    }
                }
                // Not saved: tell the user and reload the stored settings so the labels match them.
                IToast.show("设置失败");
                httpManager.doHttpDeal(receiptorderApi);
            } catch (JSONException e) {
                // A reply that cannot be parsed is only logged, with no toast and no reload, so
                // the labels keep the unsaved values.
                e.printStackTrace();
            }
        } else if (receiptorderApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // Both hour strings must match a list entry exactly, such as 9:00 for
                        // wheel position 9. Any other string makes getSelectTime choose position
                        // 0.
                        dayReceiptStart=statusData.getJSONObject("resultData").getString("dayReceiptStart");
                        dayReceiptEnd=statusData.getJSONObject("resultData").getString("dayReceiptEnd");
                        time.setSelectOptions(getSelectTime(dayReceiptStart,start_time), getSelectTime(dayReceiptEnd,end_time));
                        // The labelling rules here repeat those of the hour select listener, so a
                        // loaded schedule and a picked one read the same way.
                        if (dayReceiptStart.equals(dayReceiptEnd)) {
                            time_tv.setText(dayReceiptEnd);
                        } else if (dayReceiptStart.equals("0:00") && dayReceiptEnd.equals("24:00")) {
                            time_tv.setText("全天");
                        } else if (dayReceiptStart.equals("24:00") && dayReceiptEnd.equals("0:00")) {
                            time_tv.setText("全天");
                        } else {
                            time_tv.setText(dayReceiptStart + "至" + dayReceiptEnd);
                        }
                        receiptDateStart=statusData.getJSONObject("resultData").getString("receiptDateStart");
                        receiptDateEnd=statusData.getJSONObject("resultData").getString("receiptDateEnd");
                        // The weekday codes 1 to 7 map to wheel positions 0 to 6, so a stored 3
                        // selects 周三 in that column.
                        date.setSelectOptions(Integer.parseInt(receiptDateStart)-1, Integer.parseInt(receiptDateEnd)-1);
                        // The codes become names so the label and the later confirm handlers see
                        // the same form a picker selection would leave.
                        if ("1".equals(receiptDateStart)) {
                            receiptDateStart = "周一";
                        } else if ("2".equals(receiptDateStart)) {
                            receiptDateStart = "周二";
                        } else if ("3".equals(receiptDateStart)) {
                            receiptDateStart = "周三";
                        } else if ("4".equals(receiptDateStart)) {
                            receiptDateStart = "周四";
                        } else if ("5".equals(receiptDateStart)) {
                            receiptDateStart = "周五";
                        } else if ("6".equals(receiptDateStart)) {
                            receiptDateStart = "周六";
                        } else if ("7".equals(receiptDateStart)) {
                            receiptDateStart = "周日";
                        }
                        if ("1".equals(receiptDateEnd)) {
                            receiptDateEnd = "周一";
                        } else if ("2".equals(receiptDateEnd)) {
                            receiptDateEnd = "周二";
                        } else if ("3".equals(receiptDateEnd)) {
                            receiptDateEnd = "周三";
                        } else if ("4".equals(receiptDateEnd)) {
                            receiptDateEnd = "周四";
                        } else if ("5".equals(receiptDateEnd)) {
                            receiptDateEnd = "周五";
                        } else if ("6".equals(receiptDateEnd)) {
                            receiptDateEnd = "周六";
                        } else if ("7".equals(receiptDateEnd)) {
                            receiptDateEnd = "周日";
                        }
                        // The same single-day-or-range rule as the weekday select listener
                        // applies, so a stored 1 and 1 shows only 周一.
                        if (receiptDateStart.equals(receiptDateEnd)) {
                            date_tv.setText(receiptDateEnd);
                        } else {
                            date_tv.setText(receiptDateStart + "至" + receiptDateEnd);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A linear search returns the position of the first entry equal to time, or 0 when none
     * matches. With the hour lists, 10:00 gives 10, while 10:30 gives 0 and so selects 0:00.
     */
    private int getSelectTime(String time, List<String> myTimes) {
        for (int i = 0; i < myTimes.size(); i++) {
            if (myTimes.get(i).equals(time)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onError(ApiException e, String method) {

    }

}
