/*
 * Binds message-category rows on the interaction messages page. Each row shows the category name,
 * the user name joined to the type name, the content and the time. The icon comes from a local
 * drawable resource, and a red "new" marker is shown unless the item's flag is "0".
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.MessageInteractionBean;
import com.dd373.game.utils.SystemUtil;

import java.util.List;

/**
 * 互动消息fragment页面列表adapter
 */
public class InteractiveNewsHomeRvAdapter extends BaseQuickAdapter<MessageInteractionBean, BaseViewHolder> {
    public InteractiveNewsHomeRvAdapter(int layoutResId, List<MessageInteractionBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageInteractionBean item) {
        // The user name and type name are joined with no separator, so "张三" and "赞了你" read
        // "张三赞了你".
        helper
                .setText(R.id.name, item.getCategoryName())
                .setText(R.id.typeName, item.getUserName() + item.getTypeName())
                .setText(R.id.content, item.getContent());
        // 订单消息的时间需要转换格式，其他消息直接赋值
        if (item.getType().equals("6")) {
            helper.setText(R.id.time, SystemUtil.showYYMMddTimeData(item.getCreateTime()));

        } else {
            helper.setText(R.id.time, item.getCreateTime());
        }
        ((ImageView) helper.getView(R.id.image)).setImageResource(item.getResId());
        ImageView imageView = helper.getView(R.id.iv_new);
        // "0" hides the marker and any other value shows it. Setting visibility in both branches
        // resets recycled rows.
        if (item.getIsShowRedHot().equals("0")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

        }
    }

}
