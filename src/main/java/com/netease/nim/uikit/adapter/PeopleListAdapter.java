/*
 * Binds chat-room member rows: the nickname, a round avatar, an optional level badge read from the
 * member's extension map, and role markers and action buttons. Roles are decided by comparing the
 * account with the compereId, ownerId and managerList values passed to the constructor. Members
 * who match any of those values get no mute or kick buttons; others get both, and isMuted picks
 * the mute button's label. The static setLevel overloads style the badge, one with fixed drawables
 * by level range and one with a rounded GradientDrawable whose radius comes from dpToPx.
 */
package com.netease.nim.uikit.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class PeopleListAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {

    private String compereId;
    private String ownerId ;
    private String managerList;



    /**
     * compereId and ownerId must be non-null, because convert calls equals on them for each
     * account. managerList is a single string checked with String.contains, so any account that
     * appears inside it counts as a manager.
     */
    public PeopleListAdapter(int layoutResId, List<ChatRoomMember> data,String compereId,String ownerId ,String managerList) {
        super(layoutResId, data);
        this.compereId = compereId;
        this.ownerId = ownerId;
        this.managerList = managerList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember  bean) {
        helper.setText(R.id.name,bean.getNick());
        TextView levelView = helper.getView(R.id.level);
        // The badge starts hidden on every bind, so a recycled view that showed a level hides it
        // unless setLevel makes it visible again.
        levelView.setVisibility(View.GONE);
        // The level is hidden for visitors and for members without an isVisitor key. Non-visitors
        // need both level and levelColor as String values; otherwise the level stays hidden.
        if(bean.getExtension()!=null&&bean.getExtension().containsKey("isVisitor")){
            if(StringUtils.isVisitor(bean.getExtension().get("isVisitor"))){
                levelView.setVisibility(View.GONE);
            }else if(bean.getExtension()!=null&&bean.getExtension().containsKey("level")&&bean.getExtension().containsKey("levelColor")){
                setLevel(levelView,(String)bean.getExtension().get("level"),(String)bean.getExtension().get("levelColor"));
            }
        }else {
            levelView.setVisibility(View.GONE);
        }

        GlideUtils.loadRoundImageView(getContext(),bean.getAvatar(),(ImageView) helper.getView(R.id.image));
        TextView direct = helper.getView(R.id.direct);
        TextView homeowner = helper.getView(R.id.homeowner);
        TextView manage = helper.getView(R.id.manage);
        TextView tv_kicked = helper.getView(R.id.tv_kicked);
        TextView tv_ban_mai = helper.getView(R.id.tv_ban_mai);

        // The three role checks run in order but lead to the same result: the mute and kick
        // buttons are hidden.
        if(bean.getAccount()!=null&&compereId.equals(bean.getAccount())) {
            tv_ban_mai.setVisibility(View.GONE);
            tv_kicked.setVisibility(View.GONE);
        } else if (bean.getAccount()!=null&&ownerId.equals(bean.getAccount())) {
            tv_ban_mai.setVisibility(View.GONE);
            tv_kicked.setVisibility(View.GONE);
        }
        else if (bean.getAccount()!=null&&managerList.contains(bean.getAccount())) {
            tv_ban_mai.setVisibility(View.GONE);
            tv_kicked.setVisibility(View.GONE);
        }
        else {
            tv_ban_mai.setVisibility(View.VISIBLE);
            tv_kicked.setVisibility(View.VISIBLE);
            //禁麦者
            if(bean.isMuted()){
                tv_ban_mai.setTextColor(getContext().getResources().getColor(R.color.color_F9F9F9));
                tv_ban_mai.setText("解禁");
            }else {
                tv_ban_mai.setTextColor(getContext().getResources().getColor(R.color.color_F9F9F9));
                tv_ban_mai.setText("禁言");
            }
        }
        //房主
        if(bean.getAccount()!=null&& ownerId.equals(bean.getAccount())){
            homeowner.setVisibility(View.VISIBLE);
        }else {
            homeowner.setVisibility(View.GONE);
        }
        //主持
        if(bean.getAccount()!=null&& compereId.equals(bean.getAccount())){
            direct.setVisibility(View.VISIBLE);
        }else {
            direct.setVisibility(View.GONE);
        }
        //管理
        if(bean.getAccount()!=null&& managerList.contains(bean.getAccount())){
            manage.setVisibility(View.VISIBLE);
        }else {
            manage.setVisibility(View.GONE);
        }
    }

    /**
     * Styles by range: 10 or below gets the first drawable, 11 to 20 the second and above 20 the
     * third, so "15" shows "LV.15" on the second. This overload does not change visibility, and a
     * non-numeric level throws NumberFormatException.
     */
    public static void setLevel(TextView view, String level) {
        if(TextUtils.isEmpty(level))
            return;
        view.setText("LV."+level);
        int levelNum = Integer.parseInt(level);
        if(levelNum<=10){
            view.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_pad_10_hei_30_cor_30);
        }else if(levelNum>=11&&levelNum<=20){
            view.setBackgroundResource(R.drawable.shape_rect_bg_ff8d1a_pad_10_hei_30_cor_30);
        }else {
            view.setBackgroundResource(R.drawable.shape_rect_bg_ac33c1_padding_10_hei_30_cor_30);
        }
    }


    /**
     * An empty level returns before anything changes, and an empty color falls back to #AC33C1.
     * The view is made visible before parsing. A color that Color.parseColor rejects is caught,
     * which leaves the view visible with its previous text and background.
     */
    public static void setLevel(TextView view, String level,String levelColor) {
        if(TextUtils.isEmpty(level)) {
            return;
        }
        if(TextUtils.isEmpty(levelColor)){
            levelColor = "#AC33C1";
        }
        view.setVisibility(View.VISIBLE);

        int radius = dpToPx(15);

        try {
            int colorInt = Color.parseColor(levelColor);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(colorInt);
            bg.setCornerRadius(radius);
            view.setBackground(bg);
            view.setText("LV."+level);
        } catch (Exception e) {
        }



    }

    /**
     * Scales by the system display density and adds 0.5 before truncating. For example, 15 dp at
     * density 2.0 gives 30.5, truncated to 30; at density 1.5 it gives 23.
     */
    public static int dpToPx(int dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
