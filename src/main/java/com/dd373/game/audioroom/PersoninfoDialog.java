/*
 * Shows a user's profile card in an audio chat room, filling it from a profile request and then
 * offering follow, reward, home-page, order, dispatch or leave-mic actions depending on who is
 * viewed. A caller builds the dialog with the three-argument constructor, sets the current user,
 * mic seats, dispatch data and listener, then calls getPlayMasterSkills; the dialog shows itself
 * only when the profile reply succeeds. Every HTTP reply comes back through onNext, which tells
 * the profile, follow and account replies apart by method name. State set by that reply, such as
 * the blacklist flags, escortUser and the follower count, is later read by the click handlers.
 */
package com.dd373.game.audioroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.appupdate.utils.DensityUtil;
import com.dd373.game.audioroom.bean.DispatchNotification;
import com.dd373.game.audioroom.bean.EscortUser;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.GlobalRealNameAuthentication;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.netease.nim.uikit.adapter.JiNengAdapter;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.PayattentionApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.UserChatRoomInfoApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.GlideUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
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

public class PersoninfoDialog extends android.app.Dialog implements HttpOnNextListener {
    public Context mContext;
    //下麦
    public TextView tv_down_wheat;

    //关闭
    public ImageView close;
    //技能列表与其他操作模块
    public RelativeLayout rl_recy;
    public LinearLayout ll_other;
    public RecyclerView recyclerView;

    //主页
    public RelativeLayout ll_zy;
    //关注
    public RelativeLayout ll_gz;
    //打赏
    public RelativeLayout ll_ds;
    //用户信息
    public TextView tv_huanzhu_state;
    public TextView nick_name;
    public TextView id;
    public TextView tv_fs_number;
    public ImageView user_img;
    public TextView tvLevel;
    public TextView tvAge;
    private NestedScrollView nestedscroll;
    /**
     * Follow and unfollow requests reuse this one api object and attent_map, so the reply handler
     * can read back which targetStatus was asked for.
     */
    PayattentionApi api = new PayattentionApi();
    UserChatRoomInfoApi infoApi = new UserChatRoomInfoApi();
    HttpManager httpManager;
    public JiNengAdapter adapter;
    /**
     * Holds otherUserId and the last requested targetStatus ("1" follow, "0" unfollow); onNext
     * compares targetStatus with isGuanzhu to decide whether to flip the label.
     */
    Map<String, Object> attent_map = new HashMap<>();
    List<String> datas = new ArrayList<>();
    /**
     * Sent before an order to check whether the account must bind a phone first; its reply is
     * handled in the accountApi branch of onNext.
     */
    QueryAccountApi accountApi = new QueryAccountApi();
    private String productId;
    private String isBlankList;
    private String isBeBlackList;
    private String isOnline;
    private String userId = "";
    private String isBlankLists = "";
    private String isBeBlackLists = "";
    private String isAttentions = "";
    private String nickName;
    private UserInfo userInfo;
    private String headUrl;
    private String ids;
    private String isAttention;
    /**
     * Follower count parsed from the profile reply and handed to the setNoDownWheat methods, which
     * copy it into fensi.
     */
    private int fen;
    /**
     * Current follow state as shown on tv_huanzhu_state; the follow button sends the opposite of
     * this value.
     */
    private boolean isGuanzhu = false;
    /**
     * Follower count shown in tv_fs_number; -1 means no count has been set, and the follow reply
     * then leaves the label alone.
     */
    private int fensi = -1;
    /**
     * mikePlaceBean is the seat of the viewed user; managerPlaceBean is the host seat, which is
     * cleared and passed on when that user leaves seat "0".
     */
    private MikePlaceBean mikePlaceBean,managerPlaceBean;
    private PersoninfoDialog.OnClickListener onClickListener;


    /**
     * Creates no httpManager, so getPlayMasterSkills and the follow and order buttons need the
     * three-argument constructor.
     */
    public PersoninfoDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    //获取玩家技能
    public void getPlayMasterSkills(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("personId", id);
        infoApi.setMap(map);
        httpManager.doHttpDeal(infoApi);
    }

    /*当前用户信息*/
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /*设置下麦*/
    public void setMikePlaceBean(MikePlaceBean mikePlaceBean) {
        this.mikePlaceBean = mikePlaceBean;
    }
    /*设置下麦-主播*/
    public void setHostMikePlaceBean(MikePlaceBean mikePlaceBean) {
        this.managerPlaceBean = mikePlaceBean;
    }

    /**
     * When true, other users' cards show a dispatch button on each skill, except for the user
     * whose id equals guestId.
     */
    public void setIsShowType(boolean isShowType) {
        this.isShowType = isShowType;
    }

    private boolean isShowType = false;
    private String dispatchId;
    public void setDispatchId(String dispatchId){
        this.dispatchId = dispatchId;
    }
    private String guestId;
    public void setGuestId(String guestId){
        this.guestId = guestId;
    }

    /**
     * The context is cast to RxAppCompatActivity here and later to Activity and
     * BaseChatRoomActivity, so it must be an activity of those types.
     */
    public PersoninfoDialog(Context context,String roomId,int themeResId) {
        super(context,themeResId);
        this.mContext = context;
        this.mRoomIdcode = roomId;
        httpManager = new HttpManager(this, (RxAppCompatActivity) context);
    }
    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * the roomId stored by the constructor is not overwritten with "".
     */
    private String mRoomIdcode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personinfo);
        // Touching outside or pressing back closes the card the same way as the close icon.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
    }
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    /**
     * 初始化
     */
    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        nestedscroll = findViewById(R.id.nestedscroll);
        rl_recy= findViewById(R.id.rl_recy);
        close = findViewById(R.id.close);
        ll_other = findViewById(R.id.ll_other);

        tv_down_wheat = findViewById(R.id.tv_down_wheat);
        user_img = findViewById(R.id.user_img);
        nick_name = findViewById(R.id.nick_name);
        id = findViewById(R.id.id);
        tv_fs_number = findViewById(R.id.tv_fs_number);
        tv_huanzhu_state = findViewById(R.id.tv_huanzhu_state);
        tvLevel = findViewById(R.id.level);
        tvAge = findViewById(R.id.age);
        ll_ds = findViewById(R.id.ll_ds);
        ll_gz = findViewById(R.id.ll_gz);
        ll_zy = findViewById(R.id.ll_zy);
        // On first creation isAttentions is still "", so the "已关注" branch applies until
        // setNoDownWheat paints the state from the profile reply.
        if(isAttentions.equals("0")){
            tv_huanzhu_state.setText("关注");
            tv_huanzhu_state.setTextColor(Color.parseColor("#E33C64"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.guan_zhu_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_huanzhu_state.setCompoundDrawables(drawable, null, null, null);
            isGuanzhu = false;
        }else {
            tv_huanzhu_state.setText("已关注");
            tv_huanzhu_state.setTextColor(Color.parseColor("#999999"));
            tv_huanzhu_state.setCompoundDrawables(null, null, null, null);
            isGuanzhu = true;
        }        ll_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses roomId from setId, not the room id given to the constructor.
                ZhuYeInfoActivity.startZhuYeInfoActivity(mContext,userId,roomId);
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both branches send the same request and differ only in targetStatus: already following
        // sends "0" to unfollow, otherwise "1"; the label changes only when the reply arrives.
        ll_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGuanzhu) {
                    attent_map.put("otherUserId", userId);
                    attent_map.put("targetStatus", "0");
                    api.setMap(attent_map);
                    api.setShowProgress(false);
                    httpManager.doHttpDeal(api);
                } else {
                    attent_map.put("otherUserId", userId);
                    attent_map.put("targetStatus", "1");
                    api.setMap(attent_map);
                    api.setShowProgress(false);
                    httpManager.doHttpDeal(api);
                }
            }
        });
    }

    /**
     * Layout for a user viewing their own card while seated on the mic: skills and other actions
     * are hidden, leaving only the leave-mic button.
     */
    public void  setDownWheat(){
        rl_recy.setVisibility(View.GONE);
        ll_other.setVisibility(View.GONE);
        tv_down_wheat.setVisibility(View.VISIBLE);
    }

    //设置要展示的数据
    public void setNoDownWheat(List<ProductListBean> productList, String isBlankList, String isBeBlackList, String isOnline,String userId,String isAttentions,int fensi,boolean isShowDispatch) {
        // Layout for another user's card. Values are stored in fields for the click handlers;
        // isShowDispatch makes the adapter show a dispatch button on each skill row.
        this.userId = userId;
        this.isBlankLists=isBlankList;
        this.isBeBlackLists=isBeBlackList;
        this.isAttentions = isAttentions;
        this.fensi =fensi;
        // The skill list appears only if there is at least one product and App.isSubmit() is
        // false; otherwise the whole block is hidden.
        if (productList != null  && productList.size() > 0 && !App.isSubmit()) {
            rl_recy.setVisibility(View.VISIBLE);

            // With five or more skills the list is held at a fixed height and scrolls, e.g. 6
            // items get a 225dp box while 3 items keep their natural height.
            if (productList.size() > 4) {
                resize();
            }

        } else {
            rl_recy.setVisibility(View.GONE);
        }
        ll_other.setVisibility(View.VISIBLE);
        tv_down_wheat.setVisibility(View.GONE);
        ll_zy.setVisibility(View.VISIBLE);
        ll_ds.setVisibility(View.VISIBLE);
        ll_gz.setVisibility(View.VISIBLE);

        // A new adapter is built on each call, so its child-click handler captures this call's
        // productList and flag parameters.
        adapter = new JiNengAdapter(R.layout.item_jineng_layout, productList,isShowDispatch);
        adapter.addChildClickViewIds(R.id.tv_order,R.id.tv_dispatch);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                /**
                 * 下单
                 */
                if (view.getId() == R.id.tv_order) {
                    // The parameters, not the fields, are read here: an order goes ahead only if
                    // neither side has blacklisted the other ("0" and "0"); otherwise the tap just
                    // closes the card.
                    if("0".equals(isBlankList)&&"0".equals(isBeBlackList)){
                        httpManager.doHttpDeal(accountApi);
                        // productId is kept for the account reply, which places the order for this
                        // product once the phone check passes.
                        productId = productList.get(position).getProductId();
                    }
                    dismiss();
                }else if(view.getId()==R.id.tv_dispatch){
                    // A dispatch needs isDispatch "1" plus a non-empty dispatchId and guestId; any
                    // missing value shows a toast instead, and the card closes either way.
                    if(isDispatch.equals("1") && !TextUtils.isEmpty(dispatchId) && !TextUtils.isEmpty(guestId)){
                        ProductListBean bean = productList.get(position);
                        DispatchNotification notification = new DispatchNotification();
                        // escortUser is the person parsed from the last profile reply, so it
                        // describes the user whose card is shown.
                        notification.setUserInfo(escortUser);
                        notification.setDispatchId(dispatchId);
                        notification.setProduct(bean);
                        P2PNotificationHelper.requestDispatch(notification, userInfo, guestId, mRoomIdcode, new MyChatRequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                            }
                        });
                    }else{
                        IToast.show("当前没有嘉宾需求，请重新派单");
                    }
                    dismiss();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Paints the follow label from isAttentions: "0" means not following (red "关注" with icon);
        // any other value means following.
        if(isAttentions.equals("0")){
            tv_huanzhu_state.setText("关注");
            tv_huanzhu_state.setTextColor(Color.parseColor("#E33C64"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.guan_zhu_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_huanzhu_state.setCompoundDrawables(drawable, null, null, null);
            isGuanzhu = false;
        }else {
            tv_huanzhu_state.setText("已关注");
            tv_huanzhu_state.setTextColor(Color.parseColor("#999999"));
            tv_huanzhu_state.setCompoundDrawables(null, null, null, null);
            isGuanzhu = true;
        }
    }
//设置要展示的数据
    public void setNoDownWheatIsMain(List<ProductListBean> productList, String isBlankList, String isBeBlackList, String isOnline,String userId,String isAttentions,int fensi) {
        this.userId = userId;
        this.isBlankLists=isBlankList;
        this.isBeBlackLists=isBeBlackList;
        this.isAttentions = isAttentions;
        this.fensi =fensi;
        if (productList != null  && productList.size() > 0 && !App.isSubmit()) {
            rl_recy.setVisibility(View.VISIBLE);

            if (productList.size() > 4) {
                resize();
            }

        } else {
            rl_recy.setVisibility(View.GONE);
        }
        ll_other.setVisibility(View.VISIBLE);
        tv_down_wheat.setVisibility(View.GONE);
        ll_zy.setVisibility(View.VISIBLE);
        // Following or rewarding oneself is not offered, so the follow label is not repainted in
        // this path either.
        ll_ds.setVisibility(View.GONE);
        ll_gz.setVisibility(View.GONE);

        adapter = new JiNengAdapter(R.layout.item_jineng_layout, productList,false);
        adapter.addChildClickViewIds(R.id.tv_order);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                /**
                 * 下单
                 */
                if (view.getId() == R.id.tv_order) {
                    if("0".equals(isBlankList)&&"0".equals(isBeBlackList)){
                        httpManager.doHttpDeal(accountApi);
                        productId = productList.get(position).getProductId();
                    }
                    dismiss();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }
    /**
     * 设置recyclerview的高度
     */
    private void resize() {
        // Keeps the scrollbar visible so a clipped 225dp skill list still shows that more rows
        // exist.
        nestedscroll.setScrollbarFadingEnabled(false);
        ViewGroup.LayoutParams params = rl_recy.getLayoutParams();
        params.height = DensityUtil.dip2px(mContext, 225);
        rl_recy.setLayoutParams(params);

    }
    //数据着陆
    private EscortUser escortUser;
    /**
     * Must be "1" for the dispatch button to send anything; set by setIsDispatch.
     */
    private String isDispatch = "0";
    /**
     * Room id passed to the home-page activity and to order placement; separate from mRoomIdcode,
     * which goes with dispatch requests.
     */
    private String roomId="";
    /**
     * All three replies share the same envelope: statusCode "0", then statusData.resultCode "0",
     * then resultData; anything else falls through silently. org.json getString throws
     * JSONException on a missing key, which is caught and printed, leaving whatever was already
     * applied.
     */
    @Override
    public void onNext(String json, String method) {
        // Account reply for an order: bindPhoneOrder "0" means no phone is needed, so the order
        // proceeds at once.
        if (method.equals(accountApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject status = jsonObject.getJSONObject("statusData");
                    if ("0".equals(status.getString("resultCode"))) {
                        if ("0".equals(status.getJSONObject("resultData").getString("bindPhoneOrder"))) {
                            GlobalRealNameAuthentication.placeOrderRealNameAuth(mContext, productId,"",roomId);
                        } else if ("1".equals(status.getJSONObject("resultData").getString("bindPhoneOrder"))) {
                            // With bindPhoneOrder "1" a phone is needed; a mobile that is empty or
                            // the literal text "null" counts as unbound.
                            if (!TextUtils.isEmpty(status.getJSONObject("resultData").getString("mobile")) && !"null".equals(status.getJSONObject("resultData").getString("mobile"))) {
                                GlobalRealNameAuthentication.placeOrderRealNameAuth(mContext, productId,"",roomId);
                            } else {
                                // Confirming opens the phone-binding screen; the order is not
                                // resumed afterwards, as the dialog text asks the user to order
                                // again.
                                CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, "您的账户还没有绑定手机", "请绑定手机后重新下单", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            getContext().startActivity(new Intent(mContext,BangDingPhoneActivity.class));
                                        }
                                    }
                                });
                                dialog.setSubmit("立即绑定");
                                dialog.show();
                                SystemUtil.showdialog(dialog, (BaseChatRoomActivity) mContext);
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(api.getMethod())) {
            // Follow reply: the success state and toast depend on isGuanzhu and the stored
            // targetStatus rather than on fields of the reply.
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject status = jsonObject.getJSONObject("statusData");
                    if ("0".equals(status.getString("resultCode"))) {
                        // The reply is applied only while isGuanzhu still differs from the
                        // requested targetStatus, so a repeated reply for the same target changes
                        // nothing.
                        if (isGuanzhu && "0".equals(attent_map.get("targetStatus"))) {
                            // Count adjusts by one, e.g. 12 followers becomes "11粉丝" on unfollow;
                            // a count that drops below zero is not displayed.
                            if(fensi!=-1){
                                fensi--;
                                if(fensi>=0){
                                    tv_fs_number.setText(fensi+"粉丝");
                                }
                            }
                            tv_huanzhu_state.setText("关注");
                            tv_huanzhu_state.setTextColor(Color.parseColor("#E33C64"));
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.guan_zhu_red);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_huanzhu_state.setCompoundDrawables(drawable, null, null, null);
                            isGuanzhu = false;
                            IToast.show("取消关注成功");
                        } else if (!isGuanzhu && "1".equals(attent_map.get("targetStatus"))) {
                            // Mirror of the unfollow case: 12 becomes "13粉丝"; nothing changes when
                            // no count was set.
                            if(fensi!=-1){
                                fensi++;
                                if(fensi>=0){
                                    tv_fs_number.setText(fensi+"粉丝");
                                }
                            }
                            tv_huanzhu_state.setText("已关注");
                            tv_huanzhu_state.setTextColor(Color.parseColor("#999999"));
                            tv_huanzhu_state.setCompoundDrawables(null, null, null, null);
                            isGuanzhu = true;
                            IToast.show("关注成功");
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (infoApi.getMethod().equals(method)) {
            // Profile reply: shows the card, fills the header and then picks a layout from who is
            // being viewed.
            try {
                JSONObject object = new JSONObject(json);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject status = object.getJSONObject("statusData");
                    if ("0".equals(status.getString("resultCode"))) {
                        // show() must come first because it runs onCreate and initView, which bind
                        // every view used below.
                        this.show();
                        CheckUtils.showdialog(this, (Activity) mContext);
                        JSONObject resultData = status.getJSONObject("resultData");
                        JSONObject person = resultData.getJSONObject("person");
                        // The whole person object is also parsed as an EscortUser so the dispatch
                        // notification can carry it.
                        escortUser = JSON.parseObject(person.toString(),EscortUser.class);
                        String personId = person.getString("id");
                        nickName = person.getString("userName");
                        nick_name.setText(person.getString("userName"));
                        isBlankList = person.getString("isBlankList");
                        isBeBlackList = person.getString("isBeBlackList");
                        isOnline = person.getString("isOnline");
                        ids = person.getString("id");
                        isAttention= person.getString("isAttention");
                        // fansNumber is read twice, as text for the label and as an int for the
                        // count that follow replies adjust.
                        tv_fs_number.setText(person.getString("fansNumber")+"粉丝");
                        id.setText("ID " + person.getString("idCode"));
                        fen = person.getInt("fansNumber");
                        SystemUtil.setSexAge(tvAge, person.getString("age"), person.getString("gender"));
                        SystemUtil.setLevel(tvLevel, person.getString("level"), person.getString("levelColor"));
                        // The avatar URL is urlPrefix and headshot joined with nothing between
                        // them.
                        headUrl = person.getString("urlPrefix") + person.getString("headshot");
                        GlideUtils.loadImageView(this.getContext(), headUrl, user_img);
                        List<ProductListBean>  list =JSONArray.parseArray(resultData.getJSONArray("productList").toString(), ProductListBean.class);
                        // Own card when the id matches the current user's; needs setUserInfo to
                        // have been called, since userInfo is dereferenced here.
                        if (personId.equals(userInfo.getUserId())) {
                            // Being seated means a mic seat with a user was supplied; only then is
                            // the leave-mic button shown.
                            if( mikePlaceBean!= null&&mikePlaceBean.getUser()!=null){
                                setDownWheat();
                                tv_down_wheat.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    protected void onNoDoubleClick(View v) {
                                        // With no listener set the tap does nothing and the card
                                        // stays open.
                                        if (onClickListener != null) {
                                            if(mikePlaceBean!= null&&mikePlaceBean.getUser()!=null){
                                                // Seat "0" is the host seat: managerPlaceBean is
                                                // emptied (no user, micStatus 0) and sent to
                                                // downHostWheatClick; any other seat goes to
                                                // downWheatClick.
                                                if(mikePlaceBean.getMicSeat().equals("0")){
                                                    managerPlaceBean.setUser(null);
                                                    managerPlaceBean.setMicStatus(0);
                                                    onClickListener.downHostWheatClick(managerPlaceBean);
                                                }else{
                                                    onClickListener.downWheatClick(mikePlaceBean);
                                                }
                                            }
                                            dismiss();
                                        }
                                    }
                                });
                            }else{
                                setNoDownWheatIsMain(list, isBlankList, isBeBlackList, isOnline,ids,isAttention,fen);
                            }

                        }else {
                            // Dispatch buttons appear only in show-type mode and never on the
                            // guest's own card, e.g. viewing guestId gives false, anyone else
                            // gives true.
                            if(isShowType){
                                if(personId.equals(guestId)){
                                    setNoDownWheat(list, isBlankList, isBeBlackList, isOnline,ids,isAttention,fen,false);
                                }else {
                                    setNoDownWheat(list, isBlankList, isBeBlackList, isOnline,ids,isAttention,fen,true);
                                }

                            }else {
                                setNoDownWheat(list, isBlankList, isBeBlackList, isOnline,ids,isAttention,fen,false);
                            }
                            ll_ds.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // The reward goes to the listener only when goLogin returns
                                    // true; the card closes whether or not it does.
                                    if (AppCommonUtils.goLogin(getContext())) {
                                        if (onClickListener != null) {
                                            onClickListener.rewardClick(personId);
                                        }
                                    }
                                    dismiss();

                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * "1" enables sending dispatch notifications from the skill rows.
     */
    public void setIsDispatch(String isDispatch) {
        this.isDispatch = isDispatch;
    }
    /**
     * Sets the room id used for the home-page link and order placement, despite the method name.
     */
    public void setId(String roomId) {
        this.roomId = roomId;
    }


    /**
     * 声明点击事件
     */
    public interface OnClickListener {
        /**
         * Receives the seat to clear when the viewed user leaves a normal mic seat.
         */
        void downWheatClick(MikePlaceBean mikePlaceBean);
        void downHostWheatClick(MikePlaceBean mikePlaceBean);
        void rewardClick(String guestId);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(PersoninfoDialog.OnClickListener onClickListener) {
        // Without a listener the leave-mic button neither acts nor closes, and reward taps only
        // close the card.
        this.onClickListener = onClickListener;
    }

    /**
     * Failures are ignored; a failed profile request leaves the card unshown, because show()
     * happens only in onNext.
     */
    @Override
    public void onError(ApiException e, String method) {

    }
}
