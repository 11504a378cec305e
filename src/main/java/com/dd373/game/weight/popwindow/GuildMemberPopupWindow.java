/*
 * Bottom popup that sums up one guild member, showing their name, ID, avatar and a value fetched
 * through GetOrderFlowApi. getBaseInfoData binds the views, fills in the fixed fields and sends
 * the request. The popup only appears in onNext when a reply arrives, so a failed request shows
 * nothing. Its buttons open the member's page, start a P2P chat, or replace this popup with a
 * GuildMemberPopManagerWindow anchored to the same view.
 */
package com.dd373.game.weight.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.bean.CommonDataBean;
import com.dd373.game.bean.GuildMemberListBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.httpapi.GetOrderFlowApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class GuildMemberPopupWindow extends BasePopupWindow implements HttpOnNextListener {

    public Context mContext;
    private HttpManager httpManager;
    private View mView;
    private CircleImageView circleImageView;
    private TextView nickName, tvId;
    private TextView tvMoney, tvOrder, tvHome, tvChat,tvManager;
    private PopupWindow popupWindow;
    private StateLayout stateLayout;
    /**
     * Read by initView and every click handler, so getBaseInfoData assigns it before calling
     * initView.
     */
    private GuildMemberListBean.PageResultBean mPageResultBean;

    GetOrderFlowApi api = new GetOrderFlowApi();

    public GuildMemberPopupWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_guild_member_pop);

        // The cast throws ClassCastException unless the context is an RxAppCompatActivity.
        httpManager = new HttpManager(this, (RxAppCompatActivity) mContext);

    }

    public void getBaseInfoData(View view,GuildMemberListBean.PageResultBean pageResultBean) {
        mView = view;
        mPageResultBean = pageResultBean;
        popupWindow = getPopupWindow();
        initView();

        nickName.setText(pageResultBean.getMemberNickname());
        // The label and the request use getID, while the home and chat actions use getMemberId.
        tvId.setText("ID:" + pageResultBean.getID());
        GlideUtils.loadImageView(mContext, pageResultBean.getMemberAvatar(), circleImageView);

        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("memberId", pageResultBean.getID());
        api.setMap(searchMap);
        httpManager.doHttpDeal(api);

    }


    private void initView() {
        stateLayout = getContentView().findViewById(R.id.state_layout);
        circleImageView = getContentView().findViewById(R.id.user_img);
        nickName = getContentView().findViewById(R.id.nick_name);
        tvId = getContentView().findViewById(R.id.tv_id);
        tvOrder = getContentView().findViewById(R.id.tv_order);
        tvMoney = getContentView().findViewById(R.id.tv_money);
        tvHome = getContentView().findViewById(R.id.tv_home);
        tvChat = getContentView().findViewById(R.id.tv_chat);
        tvManager = getContentView().findViewById(R.id.tv_manager);

        // Both branches set visibility because the views keep their state from any earlier
        // getBaseInfoData call on the same popup. A non-empty identity tag hides both manager and
        // chat.
        if (!TextUtils.isEmpty(mPageResultBean.getIdentityTag())){
            tvManager.setVisibility(View.GONE);
            tvChat.setVisibility(View.GONE);
        }else {
            tvManager.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.VISIBLE);
        }

        tvHome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is dismissed before navigating away.
                dismiss();
                ZhuYeInfoActivity.startZhuYeInfoActivity(mContext,mPageResultBean.getMemberId());
            }
        });

        tvChat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
                NimUIKit.startP2PSession(mContext, mPageResultBean.getMemberId());
            }
        });

        tvManager.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The manager window shows itself inside getInfoData, so it is already visible
                // when this popup dismisses.
                GuildMemberPopManagerWindow guildMemberPopManagerWindow = new GuildMemberPopManagerWindow(mContext);
                guildMemberPopManagerWindow.getInfoData(mView,mPageResultBean);
                dismiss();
            }
        });

    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            // The popup is shown before the reply is checked, so it appears even when either
            // status code is not "0". In that case tvMoney keeps its earlier text.
            popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            CommonDataBean commonDataBean = JSON.parseObject(resulte, CommonDataBean.class);
            if (commonDataBean.getStatusCode().equals("0")) {
                if (commonDataBean.getStatusData().getResultCode().equals("0")) {
                    // The result data is formatted through StringUtils.jinen before it is
                    // displayed.
                    tvMoney.setText(StringUtils.jinen(commonDataBean.getStatusData().getResultData()));
                }
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
    }
}
