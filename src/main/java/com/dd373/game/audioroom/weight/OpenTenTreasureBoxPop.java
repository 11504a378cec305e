/*
 * A centered, transparent-backed popup that opens ten treasure boxes over the network and lists
 * the gifts in a two-column grid. openTreasureBox sets the active id on the popup's API object,
 * runs the request on the IO scheduler behind a progress subscriber, and handles the reply on the
 * main thread. There it parses the "Gifts" array into a fresh adapter, posts a plain string event
 * on the default EventBus, and then shows the popup. The confirm button only closes it.
 */
package com.dd373.game.audioroom.weight;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.TreasureTenGiftRvAdapter;
import com.dd373.game.bean.TreasureBoxGiftBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.OpenTreasurechestApi;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.SubscribeOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.NewProgressSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Retrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenTenTreasureBoxPop extends BasePopupWindow {
    private RecyclerView rvGift;
    private TreasureTenGiftRvAdapter treasureTenGiftRvAdapter;
    private RxAppCompatActivity appCompatActivity;
    /**
     * One API object per popup, reused across calls; each openTreasureBox overwrites its active id
     * before the request is built.
     */
    private OpenTreasurechestApi openTreasurechestApi = new OpenTreasurechestApi();

    public OpenTenTreasureBoxPop(RxAppCompatActivity context) {
        super(context);
        appCompatActivity = context;
        setContentView(R.layout.pop_open_ten_treasure_box);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        rvGift = contentView.findViewById(R.id.rv_gift);
        // Two columns, so for example ten gifts fill five rows.
        rvGift.setLayoutManager(new GridLayoutManager(appCompatActivity,2));
        // The confirm button closes the popup and does nothing else.
        contentView.findViewById(R.id.bt_sure).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    public void openTreasureBox(String activeId) {
        openTreasurechestApi.setActiveId(activeId);
        //进行网络请求
        Retrofit retrofit = HttpManager.getBaseRetrofit(openTreasurechestApi);
        // ExceptionFunc maps errors first, and the two compose calls tie the subscription to the
        // activity's lifecycle, so a reply that arrives after the activity is destroyed never
        // reaches the grid.
        openTreasurechestApi.getObservable(retrofit)
                .onErrorResumeNext(new ExceptionFunc())//异常处理
                .compose(appCompatActivity.bindToLifecycle())
                .compose(appCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewProgressSubscriber(appCompatActivity, new SubscribeOnNextListener() {
                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            List<TreasureBoxGiftBean> treasureBoxGiftBeans = JSON.parseArray(jsonObject.optJSONArray("Gifts").toString(), TreasureBoxGiftBean.class);
                            // Any non-empty list replaces the adapter with a new one built from
                            // that list; an empty list keeps the previous adapter, so gifts from
                            // an earlier opening would still be listed.
                            if (treasureBoxGiftBeans != null && treasureBoxGiftBeans.size()>0) {
                                treasureTenGiftRvAdapter = new TreasureTenGiftRvAdapter(R.layout.item_ten_treasure_gift, treasureBoxGiftBeans);
                                rvGift.setAdapter(treasureTenGiftRvAdapter);
                            }
                            EventBus.getDefault().post("开宝箱");
                            // Unlike the single-box popup, showing sits inside the try, so a
                            // JSONException leaves the popup hidden and posts no event.
                            showPopupWindow();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request shows nothing, and the popup stays hidden.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
}
