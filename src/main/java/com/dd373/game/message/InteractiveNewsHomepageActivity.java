/*
 * Shows a fixed list of interaction categories (reward, order, fans, love, comment) and fills each
 * row with the latest summary from the server. Each onResume calls load, which sends the list
 * request through the shared HttpManager. onNext then merges the returned items into
 * finalMessageBeans by type and binds a new adapter. The toolbar subtitle sends the one-click-read
 * request, and when that succeeds load runs again to refresh the rows. Both requests report to
 * this activity, so onNext and onError tell them apart by comparing the method name with each
 * api's getMethod.
 */
package com.dd373.game.message;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.adapter.InteractiveNewsHomeRvAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.MessageInteractionBean;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.GetEachOtherInitApi;
import com.netease.nim.uikit.httpapi.OneClickReadApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractiveNewsHomepageActivity extends BaseActivity implements HttpOnNextListener {

    StateLayout stateLayout;
    RecyclerView recyclerView;
    InteractiveNewsHomeRvAdapter interactiveNewsHomeRvAdapter;
    /**
     * Request for the category summaries, and the method name that onNext and onError match
     * against. load turns off its progress dialog because the state layout shows the loading state
     * instead.
     */
    GetEachOtherInitApi api = new GetEachOtherInitApi();
    /**
     * Rows shown by the list, built once in initMessageData and then updated in place on each
     * load. Icons, names and types stay fixed while the server fields are overwritten. The
     * capacity of 5 matches the most rows that can be added.
     */
    ArrayList<MessageInteractionBean> finalMessageBeans = new ArrayList<>(5);
    /**
     * One-click-read request sent from the toolbar subtitle. A reply with both codes "0" triggers
     * load.
     */
    OneClickReadApi oneClickReadApi = new OneClickReadApi();
    private HttpManager httpManager;


    @Override
    public void initView() {
        setToolBarTitle("消息互动");
        setToolSubBarTitle("一键已读");
        // The activity is both the context and the listener, so every response from either request
        // arrives in onNext or onError below.
        httpManager = new HttpManager(this, this);
        stateLayout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are built here rather than in load, so each resume only refreshes their content
        // instead of adding duplicate rows.
        initMessageData();
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply lands in onNext's second branch. Errors for this request leave the
                // screen unchanged, since onError only acts on the list request.
                httpManager.doHttpDeal(oneClickReadApi);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, including the first, refreshes the rows whenever the screen
        // returns to the foreground, such as after coming back from a category opened by
        // jumpToActivity.
        load();
    }


    /**
     * Builds the fixed rows once. With App.isSubmit() false the list reads reward(1), order(2),
     * fans(3), love(4), comment(5). With it true, there are only four rows, starting at reward.
     * onNext fills each row from the server item of the same type.
     */
    private void initMessageData() {
        MessageInteractionBean bean = new MessageInteractionBean();
        bean.setResId(R.mipmap.icon_news_reward);
        bean.setCategoryName("打赏");
        bean.setType("1");
        finalMessageBeans.add(bean);

        if (!App.isSubmit()) {
            MessageInteractionBean orderBean = new MessageInteractionBean();
            orderBean.setResId(R.mipmap.icon_news_order);
            orderBean.setCategoryName("订单");
            orderBean.setType("2");
            finalMessageBeans.add(orderBean);
        }

        MessageInteractionBean messageInteractionBean1 = new MessageInteractionBean();
        messageInteractionBean1.setResId(R.mipmap.icon_news_fans);
        messageInteractionBean1.setCategoryName("粉丝");
        messageInteractionBean1.setType("3");

        MessageInteractionBean messageInteractionBean2 = new MessageInteractionBean();
        messageInteractionBean2.setResId(R.mipmap.icon_news_love);
        messageInteractionBean2.setCategoryName("喜欢");
        messageInteractionBean2.setType("4");

        MessageInteractionBean messageInteractionBean3 = new MessageInteractionBean();
        messageInteractionBean3.setResId(R.mipmap.icon_news_comment);
        messageInteractionBean3.setCategoryName("评论");
        messageInteractionBean3.setType("5");

        finalMessageBeans.add(messageInteractionBean1);
        finalMessageBeans.add(messageInteractionBean2);
        finalMessageBeans.add(messageInteractionBean3);

    }


    /**
     * Without a network the request is not sent, and the error state's retry calls load again,
     * which checks the network again. Otherwise the loading state is shown and the reply goes to
     * onNext or onError.
     */
    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
            return;
        }
        api.setShowProgress(false);
        stateLayout.switchState(StateLayout.State.ING);
        httpManager.doHttpDeal(api);
    }

    /**
     * Passes the row's type string ("1" to "5") as the "type" extra of InteractMessageActivity.
     */
    private void jumpToActivity(String type) {
        Intent intent = new Intent(this, InteractMessageActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Linear search that returns the first row whose type equals the given one, or -1. Row types
     * are set in initMessageData and are never null, so a server item with a null type gets -1
     * rather than a crash. For example, with App.isSubmit() false, type "4" gives 3 (the love
     * row). With it true, type "2" gives -1 because the order row was never added.
     */
    private int indexOfType(String type) {
        for (int i = 0; i < finalMessageBeans.size(); i++) {
            if (finalMessageBeans.get(i).getType().equals(type)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onError(ApiException e, String method) {
        // Only the list request drives the error state, and its retry listener reruns load.
        if (method.equals(api.getMethod())) {
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }
    }


    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            // Switches to content before parsing. A parse failure then switches to the failed
            // state.
            stateLayout.switchState(StateLayout.State.CONTENT);
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                // Both statusCode and the nested resultCode must be "0". Any other value switches
                // to the failed state, and a missing key or malformed JSON throws into the catch,
                // which does the same.
                if ("0".equals(statusCode)) {
                    String statusData = jsonObject.getString("statusData");
                    JSONObject data = new JSONObject(statusData);
                    String resultCode = data.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        String resultData = data.getString("resultData");
                        JSONArray jsonArray = new JSONArray(resultData);
                        MessageInteractionBean bean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bean = JSON.parseObject(jsonArray.get(i).toString(), MessageInteractionBean.class);
                            // A server item updates the row with the same type. An item whose
                            // type has no row in the list is skipped.
                            int t = indexOfType(bean.getType());
                            if (t >= 0) {
                                // Only these six fields are copied. resId, categoryName and type
                                // keep the values set in initMessageData, so a reply cannot rename
                                // or reorder rows.
                                finalMessageBeans.get(t).setContent(bean.getContent());
                                finalMessageBeans.get(t).setCreateTime(bean.getCreateTime());
                                finalMessageBeans.get(t).setTypeName(bean.getTypeName());
                                finalMessageBeans.get(t).setUserId(bean.getUserId());
                                finalMessageBeans.get(t).setUserName(bean.getUserName());
                                finalMessageBeans.get(t).setIsShowRedHot(bean.getIsShowRedHot());
                            }
                        }

                        //设置适配器
                        interactiveNewsHomeRvAdapter = new InteractiveNewsHomeRvAdapter(R.layout.item_interact_message_home_layout, finalMessageBeans);
                        recyclerView.setAdapter(interactiveNewsHomeRvAdapter);
                        interactiveNewsHomeRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                jumpToActivity(finalMessageBeans.get(position).getType());
                            }
                        });

                    } else {
                        stateLayout.switchState(StateLayout.State.FAILED);
                    }
                } else {
                    stateLayout.switchState(StateLayout.State.FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                stateLayout.switchState(StateLayout.State.FAILED);
            }

        } else if (method.equals(oneClickReadApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    String statusData = jsonObject.getString("statusData");
                    JSONObject data = new JSONObject(statusData);
                    String resultCode = data.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // Reloads only when both codes are "0". Any other reply or a parse error
                        // changes nothing on screen.
                        load();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interactive_news_homepage;
    }

}
