/*
 * Lets the user put a product under one promotional activity or under a discount switch, keeping
 * the list in step with the server. initViews wires the adapter and starts initData. The
 * product-activity reply is stored in productActivityBean and then triggers the activity-config
 * request, whose reply rebuilds newList with one row per activity of set type "1" plus a trailing
 * discount row, and marks the first selected row. Toggle clicks and adapter callbacks build a
 * price list and send it through realSaveActivity. A successful save calls initData again, so
 * every change is followed by a full reload, while a failed save clears the selection and reloads.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.ActivitySettingRvAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.ActivitySettingBean;
import com.dd373.game.bean.ActivityTitleBean;
import com.dd373.game.bean.DaZhe;
import com.dd373.game.bean.ProductActivityBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.bean.ProductPriceDto;
import com.netease.nim.uikit.httpapi.GetActivityConfig;
import com.netease.nim.uikit.httpapi.GetProductActiveApi;
import com.netease.nim.uikit.httpapi.SaveProductActiveApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySettingFragment extends LazyLoadFragment implements HttpOnNextListener {

    /**
     * newInstance stores its first argument under ARG_PARAM1 and its second under ARG_PARAM2, and
     * onCreate reads them back as name and productId, so the argument order decides which value
     * becomes the product id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String name;
    private String productId;
    private RecyclerView rvActivity;
    private View llActivityInfo;
    private ActivitySettingRvAdapter activitySettingRvAdapter;
    private GetProductActiveApi getActiveApi;
    /**
     * Filled from the product-activity reply. The config handler, getSaveDiscount and getIsSelect
     * all read its price list, so they rely on that reply having arrived first.
     */
    private ProductActivityBean productActivityBean;
    private HttpManager httpManager;
    /**
     * save_map and activity_map are reused across requests; each put replaces the previous value
     * for the same key.
     */
    Map<String, Object> save_map;
    Map<String, Object> activity_map;
    GetActivityConfig getActivityConfig = new GetActivityConfig();
    SaveProductActiveApi saveProductActiveApi = new SaveProductActiveApi();
    /**
     * The list handed to the adapter. It is cleared and refilled in place on each config reply, so
     * its indices are the adapter positions used by the click handlers.
     */
    List<ActivitySettingBean> newList = new ArrayList<>();

    /**
     * Overwritten for each entry in the selectProduct callback, so it ends up holding the activity
     * id of the row at that callback's position.
     */
    private String activityId;

    public ActivitySettingFragment() {
        getActiveApi = new GetProductActiveApi();
        activity_map = new HashMap<>();
        save_map = new HashMap<>();
    }

    public static ActivitySettingFragment newInstance(String param1, String param2) {
        ActivitySettingFragment fragment = new ActivitySettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, name and productId stay null, and initData then sends a null
        // productId.
        if (getArguments() != null) {
            name = getArguments().getString(ARG_PARAM1);
            productId = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Loading is started from initViews through initData, not from this lazy-load hook.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_activity_setting;
    }

    @Override
    public void initViews(View view) {
        rvActivity = view.findViewById(R.id.rv_activity);
        llActivityInfo = view.findViewById(R.id.ll_activity_info);

        llActivityInfo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The info page is always opened with type "8", which ActivityInfoWebViewActivity
                // sends as its request type.
                Intent intent = new Intent(getActivity(), ActivityInfoWebViewActivity.class);
                intent.putExtra("type", "8");
                startActivity(intent);
            }
        });
        rvActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        activitySettingRvAdapter = new ActivitySettingRvAdapter(R.layout.item_activity_setting, newList);
        rvActivity.setAdapter(activitySettingRvAdapter);
        // -1 means no row is switched on; the config reply later moves it to the first selected
        // row.
        activitySettingRvAdapter.setmPosition(-1);
        // Only taps on a row's onOff view reach the child-click listener below.
        activitySettingRvAdapter.addChildClickViewIds(R.id.onOff);
        activitySettingRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isDiscount tells the trailing discount row apart from the activity rows and
                // picks which save builder runs.
                boolean isDiscount = activitySettingRvAdapter.getData().get(position).isDiscount();

                // The adapter's mPosition is the single switched-on row, so the switches act like
                // radio buttons. Tapping the row that is on turns it off, and tapping any other
                // row moves the selection there. The selection changes locally before the save is
                // sent, and onError resets it to -1 if the save fails.
                if (activitySettingRvAdapter.getmPosition() == position) {//关闭开关
                    activitySettingRvAdapter.setmPosition(-1);
                    if (isDiscount) {
                        // Turning the discount off sends rate "1" with isDiscount false and every
                        // price listed with an empty activity id.
                        getSaveDiscount("1", false);
                    } else {
                        // -1 makes getSaveActivity send an empty price list, serialized as "[]".
                        getSaveActivity(-1);
                    }
                } else {
                    activitySettingRvAdapter.setmPosition(position);
                    if (isDiscount) {
                        // Turning the discount on saves rate "0.5"; other rates are saved through
                        // selectDiscount.
                        getSaveDiscount("0.5", true);
                    } else {
                        // Turning an activity on saves only the first price of that row, tagged
                        // with the row's activity id.
                        getSaveActivity(position);
                    }
                }
            }
        });

        activitySettingRvAdapter.setSelectProduct(new ActivitySettingRvAdapter.SelectProduct() {
            @Override
            public void selectProduct(int position,Map<Integer, ProductActivityBean.ProductPriceListBean> selectProductPrice) {
                List<ProductPriceDto.ProductPriceBean> productPriceList = new ArrayList<>();
                for (Map.Entry<Integer, ProductActivityBean.ProductPriceListBean> stringProductPriceBeanEntry : selectProductPrice.entrySet()) {
                    ProductActivityBean.ProductPriceListBean value = stringProductPriceBeanEntry.getValue();
                    ProductPriceDto.ProductPriceBean productPriceBean = new ProductPriceDto.ProductPriceBean();
                    activityId = activitySettingRvAdapter.getData().get(position).getActivityTitleBean().getActivityId();
                    productPriceBean.setActivityId(activityId);
                    productPriceBean.setPriceId(value.getPriceId());
                    productPriceList.add(productPriceBean);
                }
                String s = JSON.toJSONString(productPriceList);
                realSaveActivity("1", false, s);
            }
            @Override
            public void selectDiscount(DaZhe daZhe) {
                // Saves the chosen rate for all prices with discount on, through the same builder
                // the toggle uses.
                getSaveDiscount(daZhe.getValue(),true);
            }
        });
        // The host activity must be an RxAppCompatActivity, or this cast throws
        // ClassCastException. The manager must exist before initData, which uses it at once.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        initData();
    }

    /**
     * s is the discount rate and discount the isDiscount flag. Every price of the product is
     * listed with an empty activity id; for example, three prices give three entries with
     * activityId "". productActivityBean must already be loaded.
     */
    private void getSaveDiscount(String s,boolean discount) {//1是不打折，0.5是折扣
        List<ProductPriceDto.ProductPriceBean> productPriceList = new ArrayList<>();
        for (int i = 0; i < productActivityBean.getProductPriceList().size(); i++) {
            ProductPriceDto.ProductPriceBean productPriceBean = new ProductPriceDto.ProductPriceBean();
            productPriceBean.setActivityId("");
            productPriceBean.setPriceId(productActivityBean.getProductPriceList().get(i).getPriceId());
            productPriceList.add(productPriceBean);
        }
        String s1 = JSON.toJSONString(productPriceList);
        realSaveActivity(s, discount, s1);
    }

    /**
     * position is an index into newList, and a negative value yields an empty list. For a selected
     * row only its first price is sent, so that row's price list must not be empty.
     */
    private void getSaveActivity(int position) {
        List<ProductPriceDto.ProductPriceBean> productPriceList = new ArrayList<>();
        if (position >= 0) {//选中了活动
            ActivitySettingBean activitySettingBean = newList.get(position);
            ProductPriceDto.ProductPriceBean productPriceBean = new ProductPriceDto.ProductPriceBean();
            productPriceBean.setActivityId(activitySettingBean.getActivityTitleBean().getActivityId());
            productPriceBean.setPriceId(activitySettingBean.getProductPriceList().get(0).getPriceId());
            productPriceList.add(productPriceBean);
        }
        String s = JSON.toJSONString(productPriceList);
        realSaveActivity("1", false, s);
    }

    /**
     * All saves pass through here. s becomes discountRate, discount becomes isDiscount, and s1 is
     * the already serialized price-list JSON, which goes into save_map as a string, not as an
     * array.
     */
    private void realSaveActivity(String s, boolean discount, String s1) {
        save_map.put("productId", productId);
        save_map.put("isDiscount", discount);
        save_map.put("discountRate", s);
        save_map.put("productPriceList", s1);

        saveProductActiveApi.setMap(save_map);
        httpManager.doHttpDeal(saveProductActiveApi);
    }


    /**
     * Starts the two-step load: the product-activity reply stores productActivityBean and then
     * requests the activity config, whose reply rebuilds the list. Also called after every save,
     * whether it succeeds or fails.
     */
    public void initData() {
        activity_map.put("productId", productId);
        getActiveApi.setMap(activity_map);
        httpManager.doHttpDeal(getActiveApi);
    }


    @Override
    public void onNext(String s, String method) {
        // Replies are routed by comparing method with each request's getMethod. Each branch
        // accepts data only when statusCode and the nested resultCode are both "0", and a
        // JSONException is only printed.
        if (method.equals(getActivityConfig.getMethod())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // activityList is turned back into text and parsed with fastjson into
                        // ActivityTitleBean objects.
                        String allActivity = resultData.getJSONArray("activityList").toString();
                        List<ActivityTitleBean> titleBeanList = JSONArray.parseArray(allActivity, ActivityTitleBean.class);

                        newList.clear();

                        //添加活动
                        for (int i = 0; i < titleBeanList.size(); i++) {
                            // Only activities whose set type is "1" become rows. For example, set
                            // types "1", "2", "1" give two activity rows before the discount row.
                            if (titleBeanList.get(i).getSetType().equals("1")) {
                                ActivitySettingBean activitySettingBean = new ActivitySettingBean();
                                activitySettingBean.setDiscount(false);
                                // When the product has no prices, no activity row starts selected.
                                // Otherwise a row is selected when any price carries its activity
                                // id.
                                if (productActivityBean == null || productActivityBean.getProductPriceList().size() <= 0) {
                                    activitySettingBean.setSelect(false);
                                } else {
                                    boolean select = getIsSelect(activitySettingBean, titleBeanList.get(i).getActivityId());
                                    activitySettingBean.setSelect(select);
                                }

                                activitySettingBean.setActivityTitleBean(titleBeanList.get(i));
                                //不打折
                                activitySettingBean.setDiscountRate("1");
                                // Every activity row shares the product's price list, and
                                // getSaveActivity later reads its first entry.
                                activitySettingBean.setProductPriceList(productActivityBean.getProductPriceList());
                                newList.add(activitySettingBean);
                            }
                        }


                        //添加开关
                        ActivitySettingBean activitySettingBean = new ActivitySettingBean();
                        // The discount switch is always the last row and has no price list. Its on
                        // state and rate come from the product's saved isDiscount and
                        // discountRate.
                        activitySettingBean.setSelect(productActivityBean.getIsDiscount());
                        activitySettingBean.setDiscount(true);
                        ActivityTitleBean activityTitleBean = new ActivityTitleBean();
                        activityTitleBean.setName("促销设置");
                        activityTitleBean.setSetType("-1");
                        activitySettingBean.setActivityTitleBean(activityTitleBean);
                        activitySettingBean.setProductPriceList(null);
                        String discountRate = productActivityBean.getDiscountRate();

                        activitySettingBean.setDiscountRate(discountRate);

                        newList.add(activitySettingBean);

                        // The first selected row in list order becomes mPosition; rows A, B and
                        // the discount row with only B selected give mPosition 1. If no row is
                        // selected, mPosition keeps its current value and the list is only
                        // refreshed.
                        for (int i = 0; i < newList.size(); i++) {
                            if (newList.get(i).isSelect()) {
                                activitySettingRvAdapter.setmPosition(i);
                                activitySettingRvAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        activitySettingRvAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getActiveApi.getMethod())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // The whole resultData is mapped onto ProductActivityBean. The config
                        // request is sent only after this, so the config handler finds
                        // productActivityBean set when it is reached through initData.
                        productActivityBean = JSON.parseObject(resultData.toString(), ProductActivityBean.class);
                        httpManager.doHttpDeal(getActivityConfig);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(saveProductActiveApi.getMethod())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // A successful save runs both requests again so the rows show what the
                        // server stored.
                        initData();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true as soon as any product price's activity id equals id, and false after checking
     * them all.
     */
    private boolean getIsSelect(ActivitySettingBean activitySettingBean, String id) {
        for (int j = 0; j < productActivityBean.getProductPriceList().size(); j++) {
            if (productActivityBean.getProductPriceList().get(j).getActivityId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onError(ApiException e, String method) {
        // Only save failures are handled. The selection set by the click is cleared and the data
        // is reloaded, so the switches match the server again.
        if (method.equals(saveProductActiveApi.getMethod())) {
            activitySettingRvAdapter.setmPosition(-1);
            activitySettingRvAdapter.notifyDataSetChanged();
            initData();
        }
    }
}
