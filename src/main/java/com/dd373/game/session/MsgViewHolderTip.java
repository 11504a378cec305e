package com.dd373.game.session;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * 提醒类消息（撤回提示等），居中显示消息内容
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView notificationTextView;

    public MsgViewHolderTip(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip_layout;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = view.findViewById(R.id.message_item_tips_label);
    }

    @Override
    protected void bindContentView() {
        notificationTextView.setText(message.getContent());
    }
}
