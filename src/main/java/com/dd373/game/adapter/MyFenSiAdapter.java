/*
 * Lists FenSi entries, each with name, ID, avatar and a follow button whose label and style depend
 * on the item's status. Tapping the button passes the item to the ChangeStatus callback set
 * through setChangeStatus. The adapter changes nothing itself, so the button only changes once the
 * caller updates the item's status and the row is bound again.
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
import com.dd373.game.bean.FenSi;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MyFenSiAdapter extends BaseQuickAdapter<FenSi, BaseViewHolder> implements LoadMoreModule {
    public ChangeStatus changeStatus;

    public MyFenSiAdapter(int layoutResId, @Nullable List<FenSi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FenSi item) {
        helper
                .setText(R.id.name, item.getUserName())
                .setText(R.id.id, "ID：" + item.getIdCode());
        TextView guanZhu = helper.getView(R.id.guan_zhu);
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
        // Status "1" shows a filled button with white text. Any other value, null included, shows
        // an outlined button with color_E33C64 text. Both branches set text, background and color,
        // so a recycled row never mixes the two styles.
        if ("1".equals(item.getStatus())) {
            guanZhu.setText("关注");
            guanZhu.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_160_hei_60_cor_30);
            guanZhu.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
        } else {
            guanZhu.setText("相互关注");
            guanZhu.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_with_160_hei_60_cor_30);
            guanZhu.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
        }
        // The listener is rebound on each bind with the current item, so taps on a recycled view
        // report the right entry; nothing happens when no callback is set.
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
        void changeStatus(FenSi fenSi);
    }
}
