/*
 * Bottom popup of actions on one guild member, showing the member's name and avatar. getInfoData
 * stores the member, binds the views and shows the popup at once. The remove action asks for
 * confirmation in a CommomDialog and then posts the member's ID through RemoveGuildApi. On
 * success, onNext asks the hosting MemberMangerActivity to reload and closes the popup. The report
 * action closes the popup and opens YiJianFanKuiActivity with the member's details. The context
 * must be an RxAppCompatActivity, and it must also be a MemberMangerActivity for a successful
 * removal to be handled.
 */
package com.dd373.game.weight.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.bean.CommonDataBean;
import com.dd373.game.bean.GuildMemberListBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.guild.MemberMangerActivity;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.netease.nim.uikit.httpapi.RemoveGuildApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class GuildMemberPopManagerWindow extends BasePopupWindow implements HttpOnNextListener {
    public Context mContext;
    private HttpManager httpManager;
    private View mView;
    private CircleImageView circleImageView;
    private TextView tvName;
    private RelativeLayout rlRemoveGuild,rlReport;
    private PopupWindow popupWindow;
    /**
     * Set in getInfoData and read by initView and both click handlers, so it must be assigned
     * before initView runs.
     */
    private GuildMemberListBean.PageResultBean mPageResultBean;
    private RemoveGuildApi api = new RemoveGuildApi();

    public GuildMemberPopManagerWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_guild_member_manager_pop);

        // The cast throws ClassCastException unless the context is an RxAppCompatActivity.
        httpManager = new HttpManager(this, (RxAppCompatActivity) mContext);

    }

    public void getInfoData(View view,GuildMemberListBean.PageResultBean pageResultBean) {
        mView = view;
        mPageResultBean = pageResultBean;
        popupWindow = getPopupWindow();
        initView();
        // The popup is shown straight away, since nothing here has to wait for a response.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    private void initView() {
        circleImageView = getContentView().findViewById(R.id.civ_head);
        tvName = getContentView().findViewById(R.id.tv_name);
        rlRemoveGuild = getContentView().findViewById(R.id.rl_remove_guild);
        rlReport = getContentView().findViewById(R.id.rl_report);

        tvName.setText(mPageResultBean.getMemberNickname());
        GlideUtils.loadImageView(mContext,mPageResultBean.getMemberAvatar(),circleImageView);

        rlRemoveGuild.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                final CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, "移除公会", "要将" + mPageResultBean.getMemberNickname() + "移除公会?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Declining in the dialog sends no request and leaves the popup open.
                        if (confirm) {
                            Map<String,Object> map =new HashMap<>();
                            // Removal is keyed by getID, the same value shown as the ID and sent
                            // as reportIdcode.
                            map.put("memberId",mPageResultBean.getID());
                            api.setMap(map);
                            httpManager.doHttpDeal(api);
                        }
                    }
                });
                dialog.show();
                // This cast requires mContext to be an Activity.
                SystemUtil.showdialog(dialog, (Activity) mContext);
            }
        });

        rlReport.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is closed before the activity starts, so it is not left on screen
                // behind the report page.
                popupWindow.dismiss();
                Intent intent = new Intent(mContext, YiJianFanKuiActivity.class);
                // The report page receives source type "1" along with the member's nickname, ID
                // and avatar.
                intent.putExtra("sourceType","1");
                intent.putExtra("reportName",mPageResultBean.getMemberNickname());
                intent.putExtra("reportIdcode",mPageResultBean.getID());
                intent.putExtra("imgHead",mPageResultBean.getMemberAvatar());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            CommonDataBean commonDataBean = JSON.parseObject(resulte, CommonDataBean.class);
            // The removal counts as successful only when statusCode and resultCode are both "0".
            // Otherwise nothing is reloaded and the popup stays open.
            if (commonDataBean.getStatusCode().equals("0")) {
                if (commonDataBean.getStatusData().getResultCode().equals("0")){

                    // 刷新
                    ((MemberMangerActivity)mContext).reLoadData();

                    popupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
    }
}
