/*
 * A centered, transparent-backed popup that opens one treasure box over the network and shows the
 * single gift it yields. openTreasureBox sets the active id on the popup's API object, runs the
 * request on the IO scheduler behind a progress subscriber, and handles the reply on the main
 * thread. There it parses the "Gifts" array, fills the gift icon and name, posts a plain string
 * event on the default EventBus, and then shows the popup. The confirm button only closes it.
 */
package com.dd373.game.audioroom.weight;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.bean.TreasureBoxGiftBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.OpenTreasurechestApi;
import com.netease.nim.uikit.utils.GlideUtils;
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

public class OpenOneTreasureBoxPop extends BasePopupWindow {
    private ImageView ivGift;
    private TextView tvGiftName;
    private RxAppCompatActivity appCompatActivity;
    /**
     * One API object per popup, reused across calls; each openTreasureBox overwrites its active id
     * before the request is built.
     */
    private OpenTreasurechestApi openTreasurechestApi = new OpenTreasurechestApi();

    public OpenOneTreasureBoxPop(RxAppCompatActivity context) {
        super(context);
        appCompatActivity = context;
        setContentView(R.layout.pop_open_one_treasure_box);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        ivGift = contentView.findViewById(R.id.iv_gift);
        tvGiftName = contentView.findViewById(R.id.tv_gift_name);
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
        // reaches the views.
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
                            // The views are filled only when exactly one gift comes back; an empty
                            // or longer list leaves the icon and name as the layout or an earlier
                            // call left them, but the event is still posted and the popup still
                            // shown.
                            if (treasureBoxGiftBeans != null && treasureBoxGiftBeans.size() == 1) {
                                GlideUtils.loadImageView(appCompatActivity, treasureBoxGiftBeans.get(0).getIcon(), ivGift);
                                tvGiftName.setText(treasureBoxGiftBeans.get(0).getName());
                            }
                            EventBus.getDefault().post("开宝箱");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed outside the try, so a reply that throws a JSONException still
                        // opens the popup with its previous contents.
                        showPopupWindow();
                    }

                    // A failed request shows nothing, and the popup stays hidden.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
}
