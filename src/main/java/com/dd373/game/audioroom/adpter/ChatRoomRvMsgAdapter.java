/*
 * Binds chat room messages of four kinds into a RecyclerView. The item type picks the layout
 * registered in the constructor, and convert then calls the matching init method. Greet, text and
 * gift rows share the same badge rules. They show a level pill, an owner or host tag when the
 * sender id equals mOwnerId or mCompareId, a manager tag when the id appears in managerList, and a
 * gift-level icon chosen from the numeric bonus level. The three ids are shared state: the
 * constructor sets them and upDateType replaces them. A row picks up the new values only when it
 * is bound again.
 */
package com.dd373.game.audioroom.adpter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.custom.WelcomeAttachment;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class ChatRoomRvMsgAdapter extends BaseMultiItemQuickAdapter<CustomAttachment, BaseViewHolder> {

    //区分是房主还是主持 (房主ID)
    private String mOwnerId;
    //区分是房主还是主持 (主持ID)
    private String mCompareId;
    //管理员ID列表
    private String managerList = "";

    /**
     * Each item's getItemType() must return one of these four numbers. Each init method casts to
     * one class: 1 to WelcomeAttachment, 2 to GreetAttachment, 3 to TextAttachment and 4 to
     * GiftAttachment, so a type paired with the wrong class throws ClassCastException.
     */
    public ChatRoomRvMsgAdapter(List<CustomAttachment> data, String ownerId, String compareId, String managerList) {
        super(data);
        mOwnerId = ownerId;
        mCompareId = compareId;
        this.managerList = managerList;
        addItemType(1, R.layout.item_chatroom_welcome);//欢迎
        addItemType(2, R.layout.item_chatroom_greet);//飞入
        addItemType(3, R.layout.item_chatroom_textmsg);//文本
        addItemType(4, R.layout.item_chatroom_giftmsg);//礼物

    }

    @Override
    protected void convert(BaseViewHolder helper, CustomAttachment item) {
        // The library derives the holder's view type from the item's type, so this is the same
        // number used in the constructor.
        int itemViewType = helper.getItemViewType();//获取不同的view type
        switch (itemViewType) {
            case 1://欢迎
                initWelcomeData(helper, item);
                break;
            case 2://飞入
                initGreetData(helper, item);
                break;
            case 3://文本
                initTextMsgData(helper, item);
                break;
            case 4://礼物
                initGiftMsgData(helper, item);
                break;
            // Any other type binds nothing here.
            default:
                break;
        }
    }

    private void initWelcomeData(BaseViewHolder helper, CustomAttachment item) {
        WelcomeAttachment welcomeAttachment = (WelcomeAttachment) item;
        TextView content = helper.getView(R.id.content_welcome);
        content.setText(welcomeAttachment.getContent());

        // The stored color has no leading '#', so one is added here; "FF0000" becomes "#FF0000". A
        // value Color.parseColor cannot read makes it throw.
        if (!TextUtils.isEmpty(welcomeAttachment.getTextColor())) {
            content.setTextColor(Color.parseColor("#" + welcomeAttachment.getTextColor()));
        }
    }

    /**
     * This does not notify the adapter itself, so rows already on screen keep their old tags until
     * they are rebound.
     */
    public void upDateType(String ownerId, String compareId, String managerList) {
        mOwnerId = ownerId;
        mCompareId = compareId;
        this.managerList = managerList;
    }

    private void initGreetData(BaseViewHolder helper, CustomAttachment item) {
        GreetAttachment greetAttachment = (GreetAttachment) item;
        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvChatOwner = helper.getView(R.id.tv_chat_owner);
        TextView tvChatManager = helper.getView(R.id.tv_chat_manager);
        TextView tvGiftLevel = helper.getView(R.id.tv_gift_level);


        //判空
        if (greetAttachment.getMember() == null) {
            return;
        }

        // Visitors never get the gift-level badge. For everyone else the badge appears only when
        // the bonus level is non-empty, and getGiftTypeShape must then be able to parse it as an
        // integer.
        if (!greetAttachment.getMember().isVisitor() && (greetAttachment.getMember().getBonusLevel() != null && !TextUtils.isEmpty(greetAttachment.getMember().getBonusLevel()))) {
            tvGiftLevel.setVisibility(View.VISIBLE);
            tvGiftLevel.setText(greetAttachment.getMember().getBonusLevel());
            tvGiftLevel.setBackground(getGiftTypeShape(greetAttachment.getMember().getBonusLevel()));
        } else {
            tvGiftLevel.setVisibility(View.GONE);
        }
        //游客无等级
        if (greetAttachment.getMember().isVisitor() || TextUtils.isEmpty(greetAttachment.getMember().getLevel())) {
            tvLevel.setVisibility(View.GONE);
        } else {
            // Level "12" shows as "LV.12" on a pill with a 7dp radius. getDrawable passes the
            // level color straight to Color.parseColor, so unlike the welcome color it must
            // already include the '#'.
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText("LV." + greetAttachment.getMember().getLevel());
            tvLevel.setBackground(getDrawable(ScreenUtil.dip2px(7), greetAttachment.getMember().getLevelColor()));
        }

        helper.setText(R.id.tv_user_name, greetAttachment.getMember().getNickName());

        // The owner check runs first, so an id equal to both mOwnerId and mCompareId shows "房主".
        // Both tags use the same text view.
        if (greetAttachment.getMember().getUserId().equals(mOwnerId)) {
            tvChatOwner.setVisibility(View.VISIBLE);
            tvChatOwner.setText("房主");
            tvChatOwner.setBackground(getDrawable(ScreenUtil.dip2px(7), "#E33C64"));
        } else if (greetAttachment.getMember().getUserId().equals(mCompareId)) {
            tvChatOwner.setVisibility(View.VISIBLE);
            tvChatOwner.setText("主持");
            tvChatOwner.setBackground(getDrawable(ScreenUtil.dip2px(7), "#E33C64"));
        } else {
            tvChatOwner.setVisibility(View.GONE);
        }

        // This is a substring search in the managerList string, and it is separate from the owner
        // check, so one user can show both the owner or host tag and the manager tag.
        if (managerList.contains(greetAttachment.getMember().getUserId())) {
            tvChatManager.setVisibility(View.VISIBLE);
            tvChatManager.setBackground(getDrawable(ScreenUtil.dip2px(7), "#B840DF"));
        } else {
            tvChatManager.setVisibility(View.GONE);
        }
    }

    private void initTextMsgData(BaseViewHolder helper, CustomAttachment item) {
        Log.d("sss", "initTextMsgData: --->" + managerList);
        TextAttachment textMsgData = (TextAttachment) item;
        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvChatOwner = helper.getView(R.id.tv_chat_owner);
        TextView tvChatManager = helper.getView(R.id.tv_chat_manager);
        TextView tvGiftLevel = helper.getView(R.id.tv_gift_level);

        //判空
        if (textMsgData.getMember() == null) {
            return;
        }

        // Text rows always fill in the level pill, without the visitor or empty check used for
        // greet rows, and they never change its visibility here.
        helper.setText(R.id.tv_user_name, textMsgData.getMember().getNickName());
        tvLevel.setText("LV." + textMsgData.getMember().getLevel());
        tvLevel.setBackground(getDrawable(ScreenUtil.dip2px(7), textMsgData.getMember().getLevelColor()));

        if (textMsgData.getMember().getUserId().equals(mOwnerId)) {
            tvChatOwner.setVisibility(View.VISIBLE);
            tvChatOwner.setText("房主");
            tvChatOwner.setBackground(getDrawable(ScreenUtil.dip2px(7), "#E33C64"));
        } else if (textMsgData.getMember().getUserId().equals(mCompareId)) {
            tvChatOwner.setVisibility(View.VISIBLE);
            tvChatOwner.setText("主持");
            tvChatOwner.setBackground(getDrawable(ScreenUtil.dip2px(7), "#E33C64"));
        } else {
            tvChatOwner.setVisibility(View.GONE);
        }

        if (managerList.contains(textMsgData.getMember().getUserId())) {
            tvChatManager.setVisibility(View.VISIBLE);
            tvChatManager.setBackground(getDrawable(ScreenUtil.dip2px(7), "#B840DF"));
        } else {
            tvChatManager.setVisibility(View.GONE);
        }

        // Unlike greet rows, the bonus badge here does not depend on visitor status.
        if (textMsgData.getMember().getBonusLevel() != null && !TextUtils.isEmpty(textMsgData.getMember().getBonusLevel())) {
            tvGiftLevel.setVisibility(View.VISIBLE);
            tvGiftLevel.setText(textMsgData.getMember().getBonusLevel());
            tvGiftLevel.setBackground(getGiftTypeShape(textMsgData.getMember().getBonusLevel()));
        } else {
            tvGiftLevel.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_content, MoonUtil.makeSpannableStringTags(getContext(), textMsgData.getContent(), 0.5f, 0));
    }


    private void initGiftMsgData(BaseViewHolder helper, CustomAttachment item) {
        // Gift items must carry both a member and a gift; neither is checked before use.
        GiftAttachment giftAttachment = (GiftAttachment) item;
        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvChatOwner = helper.getView(R.id.tv_chat_owner);
        TextView tvChatManager = helper.getView(R.id.tv_chat_manager);
        TextView tvGiftLevel = helper.getView(R.id.tv_gift_level);

        helper.setText(R.id.tv_user_name, giftAttachment.getMember().getNickName())
                .setText(R.id.tv_receiver_name, giftAttachment.getGift().getReceiverName())
                .setText(R.id.tv_num, "x" + giftAttachment.getGift().getAmount());

        // The icon's URL is the gift's urlPrefix followed directly by its iconPath.
        GlideUtils.loadImageView(getContext(), giftAttachment.getGift().getUrlPrefix() + giftAttachment.getGift().getIconPath(), (ImageView) helper.getView(R.id.iv_gift));

        tvLevel.setText("LV." + giftAttachment.getMember().getLevel());
        tvLevel.setBackground(getDrawable(ScreenUtil.dip2px(7), giftAttachment.getMember().getLevelColor()));

        if (giftAttachment.getMember().getUserId().equals(mOwnerId)) {
            tvChatOwner.setVisibility(View.VISIBLE);
            tvChatOwner.setText("房主");
            tvChatOwner.setBackground(getDrawable(ScreenUtil.dip2px(7), "#E33C64"));
        } else if (giftAttachment.getMember().getUserId().equals(mCompareId)) {
            tvChatOwner.setVisibility(View.VISIBLE);
            tvChatOwner.setText("主持");
            tvChatOwner.setBackground(getDrawable(ScreenUtil.dip2px(7), "#E33C64"));
        } else {
            tvChatOwner.setVisibility(View.GONE);
        }

        if (managerList.contains(giftAttachment.getMember().getUserId())) {
            tvChatManager.setBackground(getDrawable(ScreenUtil.dip2px(7), "#B840DF"));
            tvChatManager.setVisibility(View.VISIBLE);
        } else {
            tvChatManager.setVisibility(View.GONE);
        }

        if (giftAttachment.getMember().getBonusLevel() != null && !TextUtils.isEmpty(giftAttachment.getMember().getBonusLevel())) {
            tvGiftLevel.setVisibility(View.VISIBLE);
            tvGiftLevel.setText(giftAttachment.getMember().getBonusLevel());
            tvGiftLevel.setBackground(getGiftTypeShape(giftAttachment.getMember().getBonusLevel()));
        } else {
            tvGiftLevel.setVisibility(View.GONE);
        }
    }

    /**
     * The angle parameter is the corner radius in pixels; the callers pass dip2px(7). If
     * Color.parseColor throws for a null, empty or malformed color, this returns null, and
     * View.setBackground(null) then removes the view's background.
     */
    public static GradientDrawable getDrawable(int angle, String color) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(angle);
            gd.setColor(Color.parseColor(color));
            return gd;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The level must be a decimal integer string, or Integer.valueOf throws NumberFormatException;
     * callers only filter out null and empty values. Mapping: below 10 gives level1, exactly 10
     * gives level2, 11–20 level3, 21–30 level4, 31–40 level5, 41–50 level6, and 51 or more level7.
     * For example, "25" gives icon_gift_level4, and negative values fall into the first case.
     */
    private Drawable getGiftTypeShape(String level) {
        Integer levelL = Integer.valueOf(level);
        Drawable drawable = null;
        if (levelL < 10) {
            drawable = getContext().getResources().getDrawable(R.mipmap.icon_gift_level1);
        } else if (levelL == 10) {
            drawable = getContext().getResources().getDrawable(R.mipmap.icon_gift_level2);
        } else if (levelL < 21) {
            drawable = getContext().getResources().getDrawable(R.mipmap.icon_gift_level3);
        } else if (levelL < 31) {
            drawable = getContext().getResources().getDrawable(R.mipmap.icon_gift_level4);
        } else if (levelL < 41) {
            drawable = getContext().getResources().getDrawable(R.mipmap.icon_gift_level5);
        } else if (levelL < 51) {
            drawable = getContext().getResources().getDrawable(R.mipmap.icon_gift_level6);
        } else {
            drawable = getContext().getResources().getDrawable(R.mipmap.icon_gift_level7);
        }
        return drawable;
    }
}
