/*
 * Centered popup for the chest-opening event: on creation it requests the draw configuration, the
 * crystal balance and recent chest records, then wires its buttons. Each request runs on an IO
 * thread, is bound to the host activity's lifecycle and delivers on the main thread into views
 * looked up in initView. The config response sets the two draw beans that showOpenTreasure reads,
 * and it tells the IsShowTreasure listener whether both draws are enabled. Any String posted on
 * EventBus refreshes the balance; onDestroy unregisters and stops the record ticker.
 */
package com.dd373.game.audioroom.weight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.bean.TreasureActivityBean;
import com.dd373.game.bean.TreasureChestRecordBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.fuwuguanli.ActivityInfoWebViewActivity;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.netease.nim.uikit.httpapi.GetActiveConfigApi;
import com.netease.nim.uikit.httpapi.GetOpenTreasurechestRecordApi;
import com.netease.nim.uikit.httpapi.GetUserFundsApi;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ResultTransformer;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 开宝箱活动弹窗
 */
public class TreasureBoxEventPop extends BasePopupWindow {
    ImageView ivClose;
    Button btOne, btTen;
    TextView tvOneCrystal, tvTenCrystal, tvCrystalNum, tvRecharge, tvRule;
    RxAppCompatActivity appCompatActivity;
    private TreasureActivityBean treasureOneBean;   //一连抽配置
    private TreasureActivityBean treasureTenBean;   //十连抽配置
    /**
     * Each request object is created once and reused for every call, including balance refreshes
     * triggered through EventBus.
     */
    GetActiveConfigApi getActiveConfigApi = new GetActiveConfigApi();
    GetUserFundsApi getUserFundsApi = new GetUserFundsApi();
    GetOpenTreasurechestRecordApi getOpenTreasurechestRecordApi=new GetOpenTreasurechestRecordApi();
    ScrollTreasureTextView stvTreasure;
    /**
     * Optional listener; getActivityConfig checks it for null before reporting.
     */
    private IsShowTreasure isShowTreasure;

    /**
     * Outside touches do not dismiss the popup; the close icon calls dismiss.
     */
    public TreasureBoxEventPop(RxAppCompatActivity activity) {
        super(activity);
        this.appCompatActivity = activity;
        setContentView(R.layout.pop_treasure_box);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setOutSideDismiss(false);
    }

    @Override
    public void onViewCreated(View contentView) {
        // This registration is paired with the unregister in onDestroy; initView must run before
        // initEvent, which attaches listeners to the views initView finds.
        EventBus.getDefault().register(this);
        initView(contentView);
        initData();
        initEvent();
    }

    private void initData() {
        getActivityConfig();
        getUserFunds();
        getOpenTreasurechestRecord();
    }
    /**
     * Calling this again replaces the ticker list, and the running ticker is not posted twice
     * because startScroll skips posting while one is active.
     */
    public void getOpenTreasurechestRecord(){
        Retrofit retrofit = HttpManager.getBaseRetrofit(getOpenTreasurechestRecordApi);
        getOpenTreasurechestRecordApi.getObservable(retrofit)
                .onErrorResumeNext(new ExceptionFunc())
                .compose(appCompatActivity.bindToLifecycle())    //网络请求绑定声明周期
                .compose(appCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))  //网络请求绑定声明周期
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(new ResultTransformer<String>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the ticker keeps whatever it showed before, or
                    // stays empty.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Parses a JSON array of chest records; setList appends the wraparound
                        // copy, and startScroll starts sliding only when there are at least two
                        // records.
                        List list=JSON.parseArray(s,TreasureChestRecordBean.class);
                        stvTreasure.setList(list);
                        stvTreasure.startScroll();
                    }
                });
    }
    /**
     * Balance request; receiveEventBus reruns it, so any String event refreshes the label.
     */
    private void getUserFunds() {
        Retrofit retrofit = HttpManager.getBaseRetrofit(getUserFundsApi);
        getUserFundsApi.getObservable(retrofit)
                .onErrorResumeNext(new ExceptionFunc())
                .compose(appCompatActivity.bindToLifecycle())    //网络请求绑定声明周期
                .compose(appCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))  //网络请求绑定声明周期
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(new ResultTransformer<String>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject object=new JSONObject(s);
                            // A missing Crystal key leaves the label blank instead of throwing.
                            String Crystal=object.optString("Crystal");
                            tvCrystalNum.setText(Crystal);
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the previous balance stays on
                            // screen.
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * 获取开宝箱活动配置信息
     */
    public void getActivityConfig() {
        Retrofit retrofit = HttpManager.getBaseRetrofit(getActiveConfigApi);
        getActiveConfigApi.getObservable(retrofit)
                .onErrorResumeNext(new ExceptionFunc())
                .compose(appCompatActivity.bindToLifecycle())    //网络请求绑定声明周期
                .compose(appCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))  //网络请求绑定声明周期
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(new ResultTransformer<String>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Only a response with exactly two entries is used: the entry whose number
                        // is 1 becomes the single-draw bean and the one numbered 10 the ten-draw
                        // bean, whatever their order in the array.
                        List<TreasureActivityBean> list = JSON.parseArray(s, TreasureActivityBean.class);
                        if (list != null && list.size() == 2) {
                            treasureOneBean = findObjectBean(list, 1);
                            treasureTenBean = findObjectBean(list, 10);
                            if (tvOneCrystal != null) {
                                tvOneCrystal.setText(treasureOneBean.getAmount() + "");
                            }
                            if (tvTenCrystal != null) {
                                tvTenCrystal.setText(treasureTenBean.getAmount() + "");
                            }
                            if (isShowTreasure != null) {
                                // The listener is told true only when both draws are enabled; one
                                // disabled draw is enough to report false.
                                if (treasureOneBean.getEnabled()&&treasureTenBean.getEnabled()) {
                                    isShowTreasure.isShowTreasure(true);
                                }else {
                                    isShowTreasure.isShowTreasure(false);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error action stops RxJava from raising
                    // OnErrorNotImplementedException when the request fails; a failure leaves both
                    // beans unset, so showOpenTreasure shows the not-started toast.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Linear search that returns the first bean whose number matches, or null when none does; e.g.
     * asking for 10 among entries numbered 1 and 10 returns the second.
     */
    private TreasureActivityBean findObjectBean(List<TreasureActivityBean> list, int number) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNumber() == number) {
                return list.get(i);
            }
        }
        return null;
    }

    //初始化
    private void initView(View contentView) {
        ivClose = contentView.findViewById(R.id.iv_close);
        tvOneCrystal = contentView.findViewById(R.id.tv_one_crystal_num);
        tvTenCrystal = contentView.findViewById(R.id.tv_ten_crystal_num);
        tvCrystalNum = contentView.findViewById(R.id.tv_crystal_num);
        btOne = contentView.findViewById(R.id.bt_one);
        btTen = contentView.findViewById(R.id.bt_ten);
        tvRecharge = contentView.findViewById(R.id.tv_recharge);
        tvRule = contentView.findViewById(R.id.tv_rule);
        stvTreasure = contentView.findViewById(R.id.stv_treasure);
        // setFlags replaces every paint flag, which also clears anti-aliasing, so the next line
        // turns it back on for the underlined rule text.
        tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRule.getPaint().setAntiAlias(true);
    }

    private void initEvent() {
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        btOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                preOpenTreasure(1);
            }
        });
        btTen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The ten-draw button passes type 2, not 10; showOpenTreasure maps 1 to the single
                // draw and 2 to the ten draw.
                preOpenTreasure(2);
            }
        });
        tvRecharge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The recharge link and the balance label both open the same crystal screen.
                Intent intent = new Intent(appCompatActivity, ShuiJingActivity.class);
                appCompatActivity.startActivity(intent);
            }
        });
        tvCrystalNum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(appCompatActivity, ShuiJingActivity.class);
                appCompatActivity.startActivity(intent);
            }
        });
        tvRule.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(appCompatActivity, ActivityInfoWebViewActivity.class);
                // The type extra is put as a String, so the receiving screen has to read it as a
                // String.
                intent.putExtra("type", "10");
                appCompatActivity.startActivity(intent);
            }
        });
    }

    //打开宝箱
    private void preOpenTreasure(final int type) {
        // The tip flag is stored per user by appending the userId to the key; the default of true
        // means the tip shows whenever no value has been stored for this user.
        String userId = (String) SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "");
        String key="showTreasureTip"+userId;
        boolean isShowTreasureTip = (boolean) SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference(key, true);
        // When the tip is shown, the draw opens only after the user confirms through the tip
        // popup's callback.
        if (isShowTreasureTip) {
            // Declared final so the anonymous callback can dismiss this same tip popup before
            // opening the draw; type is final for the same reason.
            final OpenTreasureBoxTipPop openTreasureBoxTipPop = new OpenTreasureBoxTipPop(appCompatActivity);
            openTreasureBoxTipPop.setOpenTreasureBox(new OpenTreasureBoxTipPop.OpenTreasureBox() {
                @Override
                public void openTreasureBox() {
                    openTreasureBoxTipPop.dismiss();
                    showOpenTreasure(type);
                }
            });
            openTreasureBoxTipPop.showPopupWindow();
        } else {
            showOpenTreasure(type);
        }

    }

    /**
     * Uses the beans set by the config response. Type 1 opens the single draw and type 2
     * the ten draw; any other value does nothing. A missing or disabled draw shows a toast instead.
     */
    public void showOpenTreasure(int type) {
        if (type == 1) {
            if (treasureOneBean != null && treasureOneBean.getEnabled()) {
                // A new draw popup is created for each open and given the id of the configured
                // single draw.
                OpenOneTreasureBoxPop openOneTreasureBoxPop = new OpenOneTreasureBoxPop(appCompatActivity);
                openOneTreasureBoxPop.openTreasureBox(treasureOneBean.getId());
            } else {
                IToast.show("活动未开启");
            }

        } else if (type == 2) {
            if (treasureTenBean != null && treasureTenBean.getEnabled()) {
                OpenTenTreasureBoxPop openTenTreasureBoxPop = new OpenTenTreasureBoxPop(appCompatActivity);
                openTenTreasureBoxPop.openTreasureBox(treasureTenBean.getId());
            } else {
                IToast.show("活动未开启");
            }

        }
    }

    @Override
    public void onDestroy() {
        // Unregistering matches the register in onViewCreated, and stopScroll removes the ticker's
        // self-reposting runnable so it stops updating this popup's views.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stvTreasure.stopScroll();
    }

    /**
     * EventBus delivers every posted String here on the main thread, whatever its content, and
     * each one triggers a new balance request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(String s) {
        getUserFunds();

    }
    /**
     * Told whether both draws are enabled once the config response holds exactly two entries; it
     * must be set before that response arrives to be called.
     */
    public interface IsShowTreasure {
        void isShowTreasure(boolean isShow);
    }

    public IsShowTreasure getIsShowTreasure() {
        return isShowTreasure;
    }

    public void setIsShowTreasure(IsShowTreasure isShowTreasure) {
        this.isShowTreasure = isShowTreasure;
    }


}
