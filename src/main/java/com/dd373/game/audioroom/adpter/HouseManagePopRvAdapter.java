/*
 * Lists chat room members in a popup with their avatar and nickname. The tv_tip view is shown only
 * on the member whose account equals the room's compere id. The adapter keeps the RoomBaseInfoBean
 * it gets from ChatManagerUtils when it is built; if the manager later holds a different bean,
 * this adapter still reads the old one.
 */
package com.dd373.game.audioroom.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HouseManagePopRvAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {

    private final RoomBaseInfoBean baseInfoBean;

    public HouseManagePopRvAdapter(int layoutResId, List<ChatRoomMember> data) {
        super(layoutResId, data);
        // A room info bean with a non-null compere id must exist before this adapter is built,
        // because convert reads it for every row.
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item) {
        CircleImageView avatar = helper.getView(R.id.circle_img);
        GlideUtils.loadImageView(getContext(), item.getAvatar(), avatar);
        helper.setText(R.id.tv_name, item.getNick());

        View viewById = helper.getView(R.id.tv_tip);
        // The compere id is the receiver of equals, so a member with a null account simply does
        // not match.
        if (baseInfoBean.getCompereId().equals(item.getAccount())) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
    }
}
