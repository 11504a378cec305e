/*
 * Shows the signed-in user's personal-center tab and fills it from one user-center request. The
 * request is sent when the fragment becomes visible and on pull-to-refresh. onNext then walks the
 * nested JSON envelope and fills the header, the counters and the guild row. It also writes
 * several values to shared preferences and keeps two flags that the skill-certification click
 * handler reads later. Some resultCode values instead send the user to login, or switch the host
 * activity's tab and open a certification screen. Every response, error or missing network stops
 * the refresh spinner.
 */
package com.dd373.game.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.personcenter.AlterPersonInfoActivity;
import com.dd373.game.personcenter.MyFenSiActivity;
import com.dd373.game.personcenter.MyGuanZhuActivity;
import com.dd373.game.personcenter.MyHuoZanActivity;
import com.dd373.game.personcenter.MyVisitorsActivity;
import com.dd373.game.personcenter.MyZuJiActivity;
import com.dd373.game.personcenter.ShareGoodFriendsActivity;
import com.dd373.game.personcenter.WelfareCenterActivity;
import com.dd373.game.personcenter.YouHuiJuanActivity;
import com.dd373.game.personcenter.fuwuguanli.FuWuGuanLiActivity;
import com.dd373.game.personcenter.guild.AddGuildActivity;
import com.dd373.game.personcenter.guild.GuildHomeActivity;
import com.dd373.game.personcenter.jinengrenzheng.JiNengZhengShuActivity;
import com.dd373.game.personcenter.mybackpack.MyBackpackActivity;
import com.dd373.game.personcenter.qianbao.MyQianBaoActivity;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.personcenter.setting.SettingActivity;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.netease.nim.uikit.httpapi.UserCenterApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpOnNextListener so that HttpManager can report each finished request through
 * onNext or onError, together with the method name of the API that produced it.
 */
public class MyFragment extends LazyLoadFragment implements HttpOnNextListener {
    /**
     * Built in initViews with this fragment as listener; load() and the refresh callbacks depend
     * on initViews having run first.
     */
    HttpManager httpManager;
    /**
     * One API instance is reused for every request, and its getMethod() value is what onNext
     * matches responses against. The progress flag that pull-to-refresh turns off stays on this
     * instance, because nothing here sets it back.
     */
    UserCenterApi api = new UserCenterApi();

    SwipeRefreshLayout swipeRefreshLayout;
    //上次选中的页面下标，需要实名认证时据此切回对应页面，默认为0
    public int LastPosition = 0;

    /**
     * Read only in the 80001 branch of onNext: 0 to 3 pick the main, order, chat room or message
     * tab, and any other value falls back to the main tab.
     */
    public void setLastPosition(int lastPosition) {
        LastPosition = lastPosition;
    }

    ImageView user_img;//头像
    TextView nick_name;//用户名
    TextView id;//ID
    TextView grade;//等级

    TextView attentionNumber;//关注人数
    TextView fansNumber;//粉丝数量
    TextView thumbsUpTimes;//点赞数
    TextView footPointNumber;//足迹数
    TextView visitorNumber;
    /**
     * Refers to the same view as rlServiceManage, since both are looked up by R.id.fu_wu_guan_li.
     */
    View fu_wu_guan_li;

    /**
     * These four rows, plus llGuild, are hidden or shown together in initViews depending on
     * App.isSubmit().
     */
    private View rlSkillCertification;
    private View rlWelfareCenter;
    private View RlCoupon;
    private View rlServiceManage;
    TextView tvGuildName;
    TextView tvGuild;
    ImageView ivArrowGuild;
    View llGuild;


    /**
     * Both flags stay null until a successful response sets them; until then the
     * skill-certification click does nothing.
     */
    String isCompleteInformation;//是否完善资料：0：没有，1：完善了
    String isBindingMobile;//是否绑定手机号码：0：没有，1：绑定


    @Override
    public void initViews(View view) {
        // The host activity must be an RxAppCompatActivity, or this cast throws.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        fu_wu_guan_li = view.findViewById(R.id.fu_wu_guan_li);
        // Hidden here, but rlServiceManage is the same view, so the branch below makes it visible
        // again outside submit mode until a response reports isCertifiedCompanion "0".
        fu_wu_guan_li.setVisibility(View.GONE);

        llGuild = view.findViewById(R.id.ll_guild);
        tvGuildName = (TextView) view.findViewById(R.id.tv_guild_name);
        tvGuild = (TextView) view.findViewById(R.id.tv_guild);
        ivArrowGuild = (ImageView) view.findViewById(R.id.iv_arrow_guild);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh load turns off the API's own progress indicator, since the
                // swipe spinner already shows the request is running.
                api.setShowProgress(false);
                load();
            }
        });


        user_img = view.findViewById(R.id.user_img);
        nick_name = view.findViewById(R.id.nick_name);
        id = view.findViewById(R.id.id);
        grade = view.findViewById(R.id.grade);

        attentionNumber = view.findViewById(R.id.attentionNumber);
        fansNumber = view.findViewById(R.id.fansNumber);
        thumbsUpTimes = view.findViewById(R.id.thumbsUpTimes);
        footPointNumber = view.findViewById(R.id.footPointNumber);
        visitorNumber = view.findViewById(R.id.tv_visitors);

        rlSkillCertification = view.findViewById(R.id.ji_neng_zheng_shu);
        rlWelfareCenter = view.findViewById(R.id.rl_welfare_center);
        RlCoupon = view.findViewById(R.id.you_hui_juan);
        rlServiceManage = view.findViewById(R.id.fu_wu_guan_li);
        // In submit mode the skill certification, service management, coupon and guild rows are
        // hidden; otherwise all four are shown.
        if (App.isSubmit()){
            rlSkillCertification.setVisibility(View.GONE);
            rlServiceManage.setVisibility(View.GONE);
            RlCoupon.setVisibility(View.GONE);
            llGuild.setVisibility(View.GONE);
        }else {
            rlSkillCertification.setVisibility(View.VISIBLE);
            rlServiceManage.setVisibility(View.VISIBLE);
            RlCoupon.setVisibility(View.VISIBLE);
            llGuild.setVisibility(View.VISIBLE);
        }


        //个人主页
        view.findViewById(R.id.person_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Falls back to an empty string when no userId is stored, so the profile screen
                // can be opened with an empty id.
                String userId = SharedPreferencesHelper.getIntance(getActivity()).getSharedPreference("userId", "").toString();
                ZhuYeInfoActivity.startZhuYeInfoActivity(getActivity(), userId);
            }
        });
        //修改个人资料
        view.findViewById(R.id.user_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), AlterPersonInfoActivity.class));
            }
        });
        //我的关注
        view.findViewById(R.id.guan_zhu).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MyGuanZhuActivity.class));
            }
        });
        //我的粉丝
        view.findViewById(R.id.fen_si).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MyFenSiActivity.class));
            }
        });
        //我的获赞
        view.findViewById(R.id.huo_zan).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MyHuoZanActivity.class));
            }
        });
        //我的访客
        view.findViewById(R.id.ll_visitors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyVisitorsActivity.class));
            }
        });
        //我的足迹
        view.findViewById(R.id.zu_ji).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MyZuJiActivity.class));
            }
        });
        //技能认证
        rlSkillCertification.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty phone flag means no profile has loaded yet, so the tap is ignored. With
                // phone "0" the bind dialog is shown and the code falls through to the profile
                // check, so if the profile flag is also "0" a second dialog is shown too.
                if (TextUtils.isEmpty(isBindingMobile)) {
                    return;
                }
                if ("0".equals(isBindingMobile)) {
                    CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, "您的账户还没有绑定手机", "请绑定手机后再试", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                startActivity(new Intent(getActivity(), BangDingPhoneActivity.class));
                            }
                        }
                    });
                    dialog.setSubmit("立即绑定");
                    dialog.show();
                    SystemUtil.showdialog(dialog, getActivity());
                } else if ("1".equals(isBindingMobile) && "1".equals(isCompleteInformation)) {
                    startActivity(new Intent(getActivity(), JiNengZhengShuActivity.class));
                    return;
                }

                // Reached only when the phone flag is not "1" or the profile flag is not "1"; an
                // empty profile flag ends the tap here.
                if (TextUtils.isEmpty(isCompleteInformation)) {
                    return;
                }
                // Profile flag "0" offers a dialog whose confirm button opens the profile editor.
                if ("0".equals(isCompleteInformation)) {
                    CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, "您还没有完善个人资料", "请完善个人资料后再试", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                startActivity(new Intent(getActivity(), AlterPersonInfoActivity.class));
                            }
                        }
                    });
                    dialog.setSubmit("立即完善");
                    dialog.show();
                    SystemUtil.showdialog(dialog, getActivity());
                } else if ("1".equals(isBindingMobile) && "1".equals(isCompleteInformation)) {
                    startActivity(new Intent(getActivity(), JiNengZhengShuActivity.class));
                }


            }
        });

        //服务管理
        rlServiceManage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), FuWuGuanLiActivity.class));
            }
        });
        view.findViewById(R.id.my_qian_bao).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MyQianBaoActivity.class));
            }
        });

        //优惠券
        RlCoupon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), YouHuiJuanActivity.class));
            }
        });
        //意见反馈
        view.findViewById(R.id.yi_jian_fan_kui).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), YiJianFanKuiActivity.class);
                // The feedback screen receives sourceType "2" as a string extra.
                intent.putExtra("sourceType", "2");
                startActivity(intent);
            }
        });
        //分享好友
        view.findViewById(R.id.share_friends).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ShareGoodFriendsActivity.class));
            }
        });
        //在线客服
        view.findViewById(R.id.ke_fu_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The customer-service helper needs the host as an RxAppCompatActivity, the same
                // cast used for HttpManager.
                AppCommonUtils.getOnlineCustomerService((RxAppCompatActivity) getActivity());
            }
        });
        //设置
        view.findViewById(R.id.setting).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        //我的背包
        view.findViewById(R.id.rl_my_backpack).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MyBackpackActivity.class));
            }
        });
        //福利中心
        rlWelfareCenter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), WelfareCenterActivity.class));
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void loadData() {
        load();
    }

    /**
     * 刷新
     */
    private void load() {
        // Without a network no request is sent and onError is not called, so the spinner is
        // stopped here, and the views keep whatever they last showed.
        if (AppUtil.isNetworkAvailable(getActivity())) {
            httpManager.doHttpDeal(api);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    //监听器
    @Override
    public void onNext(String resulet, String mothead) {
        // The spinner is stopped before the method check, so a response for any API ends the
        // refresh.
        swipeRefreshLayout.setRefreshing(false);
        // Only responses for this fragment's user-center API are parsed; anything else is ignored.
        if (mothead.equals(api.getMethod())) {
            try {
                String statusCode;
                JSONObject jsonObject = new JSONObject(resulet);
                // The envelope is nested in two levels: statusCode must be "0", then
                // statusData.resultCode selects the branch. Each getString/getJSONObject throws
                // JSONException when its key is missing. That aborts the rest of the update, so
                // fields set before the missing key stay updated and later ones keep their old
                // values.
                statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    String resultCode = jsonObject1.getString("resultCode");
                    if ("0".equals(resultCode)) {

                        JSONObject resultData = jsonObject1.getJSONObject("resultData");
                        String idCode = resultData.getString("idCode");//idCode (ID码)
                        String userName = resultData.getString("userName");//userName (用户昵称)
                        String urlPrefix = resultData.getString("urlPrefix");//urlPrefix (头像前缀)
                        String headshot = resultData.getString("headshot");//headshot (头像图片)
                        String level = resultData.getString("level");//等级
                        String levelColor = resultData.getString("levelColor");//等级颜色

                        String attentionNumber = resultData.getString("attentionNumber");//attentionNumber (关注数）
                        String fansNumber = resultData.getString("fansNumber");//fansNumber (粉丝数)
                        String thumbsUpTimes = resultData.getString("thumbsUpTimes");//thumbsUpTimes (获赞数)
                        String footPointNumber = resultData.getString("footPointNumber");//foot_point_number (足迹数)
                        String visitorNumber = resultData.getString("visitorNumber");//访客数量

                        final String guildRole = resultData.getString("guildRole");//公会角色
                        // The guild role is stored under "guildRole" before the row is updated, so
                        // it is saved even if a later field is missing.
                        SharedPreferUtils.getInstance().putString(getActivity(), "guildRole", guildRole);
                        // guildId is read and discarded, but the read still throws when the key is
                        // absent, which ends parsing here.
                        resultData.getString("guildId");//公会编号
                        String guildName = resultData.getString("guildName");//公会名称
                        // Role "1" shows an arrow and "加入公会". Role "2" hides the arrow and shows
                        // the guild name with "我的公会". Role "3" shows an arrow with "我的公会". Any
                        // other value leaves the row's text and arrow as they were.
                        if (guildRole.equals("1")) {
                            ivArrowGuild.setVisibility(View.VISIBLE);
                            tvGuildName.setText("");
                            tvGuild.setText("加入公会");
                        } else if (guildRole.equals("2")) {
                            ivArrowGuild.setVisibility(View.GONE);
                            tvGuildName.setText(guildName);
                            tvGuild.setText("我的公会");
                        } else if (guildRole.equals("3")) {
                            ivArrowGuild.setVisibility(View.VISIBLE);
                            tvGuildName.setText("");
                            tvGuild.setText("我的公会");
                        }
                        // The listener is replaced on every successful response and captures this
                        // response's role. Role "1" opens the join screen and "3" opens the guild
                        // home, while "2" or any other role makes the tap do nothing.
                        llGuild.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (guildRole.equals("1")) {
                                    startActivity(new Intent(getActivity(), AddGuildActivity.class));
                                } else if (guildRole.equals("3")) {
                                    startActivity(new Intent(getActivity(), GuildHomeActivity.class));
                                }
                            }
                        });

                        // These two values drive the skill-certification click handler, which
                        // compares them only against "0" and "1".
                        isCompleteInformation = resultData.getString("isCompleteInformation");//是否完善个人资料：0：没有，1：完善了
                        isBindingMobile = resultData.getString("isBindingMobile");//是否绑定手机号码：0：没有，1：绑定


                        String isCertifiedCompanion = resultData.getString("isCertifiedCompanion");//0：没有认证 1：认证了
                        // Only "0", and "1" outside submit mode, change the service management row.
                        // Any other value is still stored but leaves its visibility as it was.
                        SharedPreferencesHelper.getIntance(getActivity()).put("isCertifiedCompanion", isCertifiedCompanion);
                        if ("0".equals(isCertifiedCompanion)) {
                            fu_wu_guan_li.setVisibility(View.GONE);
                        } else if ("1".equals(isCertifiedCompanion) && !App.isSubmit()) {
                            fu_wu_guan_li.setVisibility(View.VISIBLE);
                        }
                        // The avatar URL is the prefix joined directly to the file name, so a
                        // prefix "p/" and a headshot "h.jpg" give "p/h.jpg". The prefix must carry
                        // its own trailing separator.
                        GlideUtils.loadImageView(getActivity(), urlPrefix + headshot, user_img);//头像
                        // userName, personHeadImg and idCode are written to shared preferences so
                        // other screens can read them without another request.
                        SharedPreferencesHelper.getIntance(getActivity()).put("userName", userName);
                        nick_name.setText(userName);
                        // The ID label is the literal "ID：" followed by idCode, so idCode "123"
                        // displays as "ID：123".
                        id.setText("ID：" + idCode);
                        /**设置等级颜色和内容的方法**/
                        SystemUtil.setLevel(grade, level, levelColor);

                        SharedPreferencesHelper.getIntance(getActivity()).put("personHeadImg", urlPrefix + headshot);
                        SharedPreferencesHelper.getIntance(getActivity()).put("idCode", idCode);

                        // `this.` is required because the local strings above shadow the TextView
                        // fields of the same names.
                        this.attentionNumber.setText(attentionNumber);
                        this.fansNumber.setText(fansNumber);
                        this.thumbsUpTimes.setText(thumbsUpTimes);
                        this.footPointNumber.setText(footPointNumber);
                        this.visitorNumber.setText(visitorNumber);

                    } else if ("4002".equals(jsonObject1.getString("resultCode")) || "10009".equals(jsonObject1.getString("resultCode"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    } else if ("80001".equals(jsonObject1.getString("resultCode"))) {
                        if (LastPosition == 0) {
                            ((MainActivity) getActivity()).setSelectMain();
                        } else if (LastPosition == 1) {
                            ((MainActivity) getActivity()).selectOrder();
                        } else if (LastPosition == 2) {
                            ((MainActivity) getActivity()).selectChatRoom();
                        } else if (LastPosition == 3) {
                            ((MainActivity) getActivity()).selectMessage();
                        } else {
                            ((MainActivity) getActivity()).setSelectMain();
                        }
                        try {
                            // The certification activity is resolved by class name at runtime; if
                            // that class cannot be found, the stack trace is printed and no screen
                            // opens, though the tab switch has already happened.
                            Class<?> cls = null;
                            cls = Class.forName("com.dd373.game.personcenter.setting.CertificationSateActivity");
                            Intent intent = new Intent(getActivity(), cls);
                            intent.putExtra("isReal", "0");
                            getActivity().startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ApiException error, String mothead) {
        swipeRefreshLayout.setRefreshing(false);
    }


}
