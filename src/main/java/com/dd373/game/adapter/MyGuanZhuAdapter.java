/*
 * Lists GuanZhu entries with name, ID, avatar and a follow-state button. Status "1" labels the
 * button "已关注", and any other value, null included, labels it "相互关注". Only the text changes; the
 * button's background and color stay as the layout defines them. Taps pass the row's item to the
 * ChangeStatus callback set through setChangeStatus.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.GuanZhu;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MyGuanZhuAdapter extends BaseQuickAdapter<GuanZhu, BaseViewHolder> implements LoadMoreModule {
    public ChangeStatus changeStatus;

    public MyGuanZhuAdapter(int layoutResId, @Nullable List<GuanZhu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GuanZhu item) {
        helper
                .setText(R.id.name, item.getUserName())
                .setText(R.id.id, "ID：" + item.getIdCode());
        TextView guanZhu = helper.getView(R.id.guan_zhu);
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
        if ("1".equals(item.getStatus())) {
            guanZhu.setText("已关注");
        } else {
            guanZhu.setText("相互关注");
        }
        // The listener is rebound on each bind with the current item and is checked for null at
        // click time, so taps do nothing until a callback is set.
        guanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeStatus != null) {
                    changeStatus.changeStatus(item);
                }
            }
        });
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    public interface ChangeStatus {
        void changeStatus(GuanZhu guanZhu);
    }
}
