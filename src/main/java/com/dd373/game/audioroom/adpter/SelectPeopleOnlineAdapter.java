/*
 * Lists chat room members for single selection, showing each member's level badge, avatar, and
 * owner or manager tags. The owner and manager data are read once from ChatManagerUtils when the
 * adapter is built. The selected row index is kept in SelectPos, and getSelectPosUserId turns it
 * back into an account.
 */
package com.dd373.game.audioroom.adpter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class SelectPeopleOnlineAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {
    /*选择后显示选择标志*/
    private int SelectPos = -1;
    /**
     * Copied in the constructor, so later changes to the room's owner are not seen by this
     * adapter; ownerId must be non-null because convert calls equals on it.
     */
    private String ownerId;
    /**
     * A single String, not a collection; membership is tested with String.contains against it.
     */
    private String managerList;

    public SelectPeopleOnlineAdapter(int layoutResId, List<ChatRoomMember> data) {
        super(layoutResId, data);
        // The base info bean must already exist here; a null bean throws NullPointerException
        // during construction.
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        ownerId = baseInfoBean.getOwnerId();
        managerList = baseInfoBean.getManagerList();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        helper.setText(R.id.name, item.getNick());
        // The badge is drawn only when both "level" and "levelColor" exist. Otherwise the level
        // view is cleared. Both values are cast to String.
        TextView textLevel = helper.getView(R.id.level);
        if (item.getExtension() != null && item.getExtension().containsKey("level") && item.getExtension().containsKey("levelColor")) {
            String level = (String) item.getExtension().get("level");
            String levelColor = (String) item.getExtension().get("levelColor");
            setLevel(textLevel, level, levelColor);
        } else {
            textLevel.setText("");
            textLevel.setBackground(null);
        }
        GlideUtils.loadRoundImageView(getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.image));
        /*选择后显示选择标志*/
        if (SelectPos == helper.getPosition()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.INVISIBLE);
        }

        TextView tvHomeowner = helper.getView(R.id.homeowner);//群主显示
        TextView tvManage = helper.getView(R.id.manage);//管理员显示

        // The owner tag shows only when the member's account equals ownerId exactly.
        if (item.getAccount() != null && ownerId.equals(item.getAccount())) {
            tvHomeowner.setVisibility(View.VISIBLE);
        } else {
            tvHomeowner.setVisibility(View.GONE);
        }
        // The manager tag shows when the account text occurs anywhere inside managerList.
        if (item.getAccount() != null && managerList.contains(item.getAccount())) {
            tvManage.setVisibility(View.VISIBLE);
        } else {
            tvManage.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the level as a rounded colored badge. It is public static, so other screens can reuse
     * it.
     */
    public static void setLevel(TextView view, String level, String levelColor) {
        // An empty level returns at once, leaving the view's text and background as they were.
        if (TextUtils.isEmpty(level)) {
            return;
        }
        if (TextUtils.isEmpty(levelColor)) {
            // An empty levelColor falls back to "#AC33C1".
            levelColor = "#AC33C1";
        }
        int dpValue = 15;
        int radius = dpToPx(dpValue);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example one without a leading '#'.
        int color = Color.parseColor(levelColor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
        // A level of "5" shows as "LV.5".
        view.setText("LV." + level);
    }

    /**
     * Uses the system display density, not a specific Activity's. At density 3.0, 15dp gives
     * (int)(45 + 0.5) = 45px; at 1.5 it gives (int)(22.5 + 0.5) = 23px.
     */
    public static int dpToPx(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setSelectPos(int selectPos) {
        SelectPos = selectPos;
        // Rebinds every row so only the new SelectPos shows iv_select.
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return SelectPos;
    }

    /**
     * Returns "" when nothing is selected. Otherwise SelectPos must still be inside the current
     * data, or get throws IndexOutOfBoundsException.
     */
    public String getSelectPosUserId() {
        if (SelectPos > -1) {
            ChatRoomMember chatRoomMember = getData().get(SelectPos);
            return chatRoomMember.getAccount();
        } else {
            return "";
        }
    }
}
