/*
 * Shows user profiles as rows of avatar, name and an optional ID read from each profile's
 * extension map. LoadMoreModule lets the hosting list attach the adapter's load-more support for
 * paging in more users.
 */
package com.dd373.game.audioroom.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public class RecentRvAdapter extends BaseQuickAdapter<NimUserInfo, BaseViewHolder> implements LoadMoreModule {
    public RecentRvAdapter(int layoutResId, List<NimUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NimUserInfo item) {
        CircleImageView circleImg = helper.getView(R.id.circle_img);
        // The avatar string is passed to Glide as-is, with no prefix added.
        GlideUtils.loadImageView(getContext(), item.getAvatar(), circleImg);
        Map<String, Object> extensionMap = item.getExtensionMap();
        // The ID text is set only when the extension map has "IdCode"; otherwise tv_IDCode is
        // cleared. A value that is not a String throws ClassCastException.
        if (extensionMap != null && extensionMap.containsKey("IdCode")) {
            // An IdCode of "123" is shown as "ID 123".
            helper.setText(R.id.tv_IDCode, "ID " + (String) extensionMap.get("IdCode"));
        } else {
            helper.setText(R.id.tv_IDCode, "");
        }
        // The name is set on every bind, so a recycled row always shows the current item's name.
        helper.setText(R.id.tv_name, item.getName());

    }
}
