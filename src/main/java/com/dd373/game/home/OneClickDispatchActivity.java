/*
 * Builds a one-tap matching screen. It checks connectivity, fetches the service category list,
 * then fetches the attribute options for the first category, or for whichever category the user
 * taps. Those options appear as tags led by an "unrestricted" entry. The gender tags and the
 * attribute tags store their ids in categoryId, gender and level, which either order button sends
 * as a companion search. A non-empty result opens the match screen. All three responses come
 * through onNext, which picks a branch by comparing the method name of each API object, and result
 * codes 4002 and 10009 send the user to login and close this screen.
 */
package com.dd373.game.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.adapter.SelectServiceRvAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.DanSelect;
import com.dd373.game.bean.PropertyCategoryBean;
import com.dd373.game.bean.SexBeanDto;
import com.dd373.game.home.cardpage.EscortBeanItem;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.GetCompanionByConditionApi;
import com.netease.nim.uikit.httpapi.GetcategoryattributeApi;
import com.netease.nim.uikit.httpapi.QueryserviceListApi;
import com.netease.nim.uikit.weight.ShadowLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneClickDispatchActivity extends BaseActivity implements HttpOnNextListener {

    RecyclerView rvCategory;
    TagFlowLayout flDesc;
    TagFlowLayout flSex;
    TextView tvCategory;
    ShadowLayout sl_xai_dan;
    ScrollView sv;
    ShadowLayout xai_dan;
    /**
     * Holds the categories shown in rvCategory. The adapter is built on this same list object, so
     * entries added by the service-list response show up after notifyDataSetChanged. Entries are
     * only ever added, never removed.
     */
    ArrayList<DanSelect> select_fu_wu_datas = new ArrayList<>();
    QueryserviceListApi queryserviceListApi = new QueryserviceListApi();
    /**
     * Request parameters for the category attribute call. Only categoryId is put into it.
     */
    Map<String, String> map = new HashMap<>();
    GetcategoryattributeApi getcategoryattributeApi = new GetcategoryattributeApi();
    /**
     * Parameters for the companion search. Both order buttons overwrite the same five keys each
     * time.
     */
    Map<String, String> companionMap = new HashMap<>();
    GetCompanionByConditionApi getCompanionByConditionApi = new GetCompanionByConditionApi();

    /**
     * Backs the attribute tags in flDesc. Whenever the server returns any options, index 0 is a
     * synthetic "不限" entry with an empty property id.
     */
    ArrayList<PropertyCategoryBean> propertyCategoryBeans = new ArrayList<>();
    HttpManager httpManager;
    StateLayout state_layout;
    SelectServiceRvAdapter selectServiceRvAdapter;
    /**
     * Holds the current selection. categoryId stays empty until categories load. gender "0"
     * matches the gender tag preselected at index 0. An empty level means no attribute filter.
     */
    private String categoryId = "";
    private String gender = "0";
    private String level = "";

    @Override
    public void initView() {
        setToolBarTitle("一键派单");
        rvCategory = findViewById(R.id.rv_category);
        flDesc = findViewById(R.id.fl_desc);
        flSex = findViewById(R.id.fl_sex);
        tvCategory = findViewById(R.id.tv_category);
        sl_xai_dan = findViewById(R.id.sl_xai_dan);
        sv = findViewById(R.id.dtv_source_info_more_sv);
        xai_dan = findViewById(R.id.xai_dan);
        httpManager = new HttpManager(this, this);
        state_layout = findViewById(R.id.state_layout);

        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        selectServiceRvAdapter = new SelectServiceRvAdapter(R.layout.item_select_service, select_fu_wu_datas);
        rvCategory.setAdapter(selectServiceRvAdapter);
        // Tapping a category marks its row and refetches attributes for it. level is reset only
        // when that response arrives, so until then the old category's level remains.
        selectServiceRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectServiceRvAdapter.setIndex(position);
                // Clears the map first so the attribute request carries only the new categoryId.
                map.clear();
                categoryId = select_fu_wu_datas.get(position).getId();
                map.put("categoryId", categoryId);
                getcategoryattributeApi.setMap(map);
                httpManager.doHttpDeal(getcategoryattributeApi);
            }
        });


        TagAdapter sexBeanDtoTagAdapter = new TagAdapter<SexBeanDto>(initData()) {
            @Override
            public View getView(FlowLayout parent, int position, SexBeanDto sexBeanDto) {
                TextView tv = (TextView) LayoutInflater.from(OneClickDispatchActivity.this).inflate(R.layout.tv_mflowlayout,
                        parent, false);
                tv.setText(sexBeanDto.getName());
                return tv;
            }
        };
        // Preselects index 0 ("不限", id "0") so the highlighted tag agrees with the initial gender
        // value.
        sexBeanDtoTagAdapter.setSelectedList(0);
        flSex.setAdapter(sexBeanDtoTagAdapter);
        flSex.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                sexBeanDtoTagAdapter.setSelectedList(position);
                // The tag position indexes the list from initData, so position 2 gives gender "2".
                gender = ((SexBeanDto) sexBeanDtoTagAdapter.getItem(position)).getId();
                return false;
            }
        });

        // Both order buttons send an identical request built from the current categoryId, gender
        // and level, asking for page 1 with up to 500 companions. If pressed before categories
        // load, categoryId is sent empty.
        findViewById(R.id.xia_dan).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                companionMap.put("pageIndex", "1");
                companionMap.put("pageSize", "500");
                companionMap.put("categoryId", categoryId);
                companionMap.put("gender", gender);
                companionMap.put("level", level);
                getCompanionByConditionApi.setMap(companionMap);
                httpManager.doHttpDeal(getCompanionByConditionApi);
            }
        });
        findViewById(R.id.tv_xia_dan).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                companionMap.put("pageIndex", "1");
                companionMap.put("pageSize", "500");
                companionMap.put("categoryId", categoryId);
                companionMap.put("gender", gender);
                companionMap.put("level", level);
                getCompanionByConditionApi.setMap(companionMap);
                httpManager.doHttpDeal(getCompanionByConditionApi);
            }
        });

        load();
    }


    /**
     * Each id here is the string sent as the gender parameter. "0" pairs with the unrestricted
     * label.
     */
    private List<SexBeanDto> initData() {
        List<SexBeanDto> data = new ArrayList<>();
        SexBeanDto allBean = new SexBeanDto("不限", "0");
        SexBeanDto xjjBean = new SexBeanDto("小姐姐", "1");
        SexBeanDto xgeBean = new SexBeanDto("小哥哥", "2");
        data.add(allBean);
        data.add(xjjBean);
        data.add(xgeBean);
        return data;
    }

    /**
     * When offline, shows the error state and registers a retry that calls load again, so nothing
     * is requested until the network is back. When online, shows content and requests the service
     * list, whose response goes on to trigger the attribute fetch.
     */
    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
            return;
        }
        state_layout.switchState(StateLayout.State.CONTENT);
        httpManager.doHttpDeal(queryserviceListApi);
    }

    /**
     * Takes the branch whose API object reports the same method name. Each branch needs both
     * statusCode and statusData.resultCode to be "0" before using resultData. Result codes 4002
     * and 10009 open login and finish this activity. Any other code is ignored, and malformed JSON
     * is only printed.
     */
    @Override
    public void onNext(String result, String method) {
        if (queryserviceListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element becomes an unselected DanSelect carrying the
                                // category name and id.
                                DanSelect danSelect = new DanSelect(false, jsonArray.getJSONObject(i).getString("categoryName"), jsonArray.getJSONObject(i).getString("categoryId"));
                                select_fu_wu_datas.add(danSelect);
                            }
                        }
                        // Auto-loads attributes for the entry at index 0, so the attribute tags
                        // are filled without a tap.
                        if (select_fu_wu_datas.size() > 0) {
                            selectServiceRvAdapter.notifyDataSetChanged();
                            categoryId = select_fu_wu_datas.get(0).getId();
                            map.put("categoryId", categoryId);
                            getcategoryattributeApi.setMap(map);
                            httpManager.doHttpDeal(getcategoryattributeApi);
                        }
                    } else if ("4002".equals(jsonObject.getString("resultCode")) || "10009".equals(jsonObject.getString("resultCode"))) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (getcategoryattributeApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("resultData");
                        String propertyName = jsonObject2.getString("propertyName");
                        tvCategory.setText(propertyName);
                        JSONArray jsonArray = jsonObject2.getJSONArray("propertyList");
                        // Empties the tag list and resets level before parsing, so no tags or
                        // level carry over from the previous category.
                        propertyCategoryBeans.clear();
                        level = "";
                        PropertyCategoryBean bean;
                        // "不限" is prepended only when the server returns at least one option. For
                        // example, 3 options give 4 tags, where index 0 has id "". An empty array
                        // leaves the list empty.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            bean = new PropertyCategoryBean();
                            bean.setName("不限");
                            bean.setPropertyId("");
                            propertyCategoryBeans.add(bean);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Converts each element into a PropertyCategoryBean using
                                // fastjson.
                                bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), PropertyCategoryBean.class);
                                propertyCategoryBeans.add(bean);
                            }
                        }

                        // A new adapter is built for every response, over the shared
                        // propertyCategoryBeans list.
                        TagAdapter adapter = new TagAdapter<PropertyCategoryBean>(propertyCategoryBeans) {
                            @Override
                            public View getView(FlowLayout parent, int position, PropertyCategoryBean propertyCategoryBean) {
                                TextView tv = (TextView) LayoutInflater.from(OneClickDispatchActivity.this).inflate(R.layout.tv_mflowlayout,
                                        parent, false);
                                tv.setText(propertyCategoryBean.getName());
                                return tv;
                            }
                        };
                        // Selects the first tag. Its id is "" from the "不限" entry, so level stays
                        // empty. With no tags, level keeps the "" set above.
                        if (propertyCategoryBeans.size() > 0) {
                            level = propertyCategoryBeans.get(0).getPropertyId();
                            adapter.setSelectedList(0);
                        }
                        flDesc.setAdapter(adapter);
                        flDesc.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                adapter.setSelectedList(position);
                                // position indexes propertyCategoryBeans, so tapping the first tag
                                // sets level back to "".
                                level = propertyCategoryBeans.get(position).getPropertyId();
                                return false;
                            }
                        });
                        // Posted to the ScrollView so it runs after the new tags have been laid
                        // out and measured. When the content is taller than the ScrollView,
                        // xai_dan is shown and sl_xai_dan hidden; otherwise the reverse.
                        sv.post(new Runnable() {
                            @Override
                            public void run() {
                                if (canScroll()) {
                                    sl_xai_dan.setVisibility(View.GONE);
                                    xai_dan.setVisibility(View.VISIBLE);
                                } else {
                                    sl_xai_dan.setVisibility(View.VISIBLE);
                                    xai_dan.setVisibility(View.GONE);
                                }
                                sv.requestLayout();
                            }
                        });
                    } else if ("4002".equals(jsonObject.getString("resultCode")) || "10009".equals(jsonObject.getString("resultCode"))) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (getCompanionByConditionApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("resultData");
                        JSONArray jsonArray = jsonObject2.getJSONArray("pageResult");
                        // An empty pageResult shows a toast asking the user to change the options.
                        // Any matches are parsed and handed to the match screen.
                        if (jsonArray.length() > 0) {
                            ArrayList<EscortBeanItem> escortBeans = new ArrayList<>();
                            EscortBeanItem escortBeanItem;
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    escortBeanItem = JSON.parseObject(jsonArray.getJSONObject(i).toString(), EscortBeanItem.class);
                                    escortBeans.add(escortBeanItem);
                                }
                            }
                            Intent intent = new Intent(this, MatchSuccessActivity.class);
                            // Passed as a parcelable list under "escortBeans", so EscortBeanItem
                            // must be Parcelable.
                            intent.putParcelableArrayListExtra("escortBeans", escortBeans);
                            startActivity(intent);
                        } else {
                            IToast.show("匹配失败,\r\n 修改选项再试试吧~");
                        }
                    } else if ("4002".equals(jsonObject.getString("resultCode")) || "10009".equals(jsonObject.getString("resultCode"))) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This activity takes no action on request errors.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * Returns true only when the ScrollView's first child is taller than the ScrollView itself.
     * For example, with a 800 px view and 1200 px content, it returns true. With no child, or
     * equal heights such as 0 and 0 before layout, it returns false.
     */
    public boolean canScroll() {
        boolean canScroll = false;
        View contentView = sv.getChildAt(0);
        if (null != contentView) {
            canScroll = sv.getHeight() < contentView.getHeight();
        }
        return canScroll;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_click_dispatch;
    }
}
