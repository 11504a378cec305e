/*
 * Lists the room's managers with their head picture and nickname. The tv_tip view is shown only on
 * the entry whose managerId equals the room's compere id. The room info comes from
 * ChatManagerUtils once, in the constructor, and that same reference is read on every bind.
 */
package com.dd373.game.audioroom.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.bean.HouseManageBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HouseManageRvAdapter extends BaseQuickAdapter<HouseManageBean, BaseViewHolder> {

    private RoomBaseInfoBean baseInfoBean;

    public HouseManageRvAdapter(int layoutResId, List<HouseManageBean> data) {
        super(layoutResId, data);
        // convert reads this bean for every row, so it and its compere id must be non-null before
        // the adapter is built.
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseManageBean item) {
        CircleImageView avatar = helper.getView(R.id.circle_img);
        GlideUtils.loadImageView(getContext(), item.getHeadPic(), avatar);
        helper.setText(R.id.tv_name, item.getNickName());

        View viewById = helper.getView(R.id.tv_tip);
        // managerId goes through String.valueOf before the comparison, so a managerId of 1001 is
        // compared as the text "1001" against the compere id string.
        if (baseInfoBean.getCompereId().equals(String.valueOf(item.getManagerId()))) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }

    }
}
