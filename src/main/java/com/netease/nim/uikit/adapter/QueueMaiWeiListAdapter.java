/*
 * Shows a list of mic-seat entries, each with its occupant's avatar and a seat label, and keeps
 * track of which occupied seats are picked using the select flag stored on each MikePlaceBean. The
 * selection methods (by position, by user id, or all on/all off) change those flags on the
 * adapter's own data and then call notifyDataSetChanged, so convert redraws the border and label
 * background. The query methods read the same flags back to return the selected beans, a
 * comma-joined id string, or a count.
 */
package com.netease.nim.uikit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 麦位详细
 */
public class QueueMaiWeiListAdapter extends BaseQuickAdapter<MikePlaceBean, BaseViewHolder> {

    public QueueMaiWeiListAdapter(int layoutResId, List<MikePlaceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MikePlaceBean item) {
        RelativeLayout rlMai = helper.getView(R.id.rl_mai_item);
        CircleImageView iv = helper.getView(R.id.iv_headview);
        // A seat with no user is hidden with GONE rather than removed, so adapter positions still
        // match indexes in the data list.
        if (item.getUser() != null) {
            rlMai.setVisibility(View.VISIBLE);
            //头像
            GlideUtils.loadRoundImageView(getContext(), item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_headview));
            //背景
            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_rect_bg_e33c64_pad_10_with_50_height_30);
                iv.setBorderWidth(4);
            } else {
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_rect_bg_2a82e4_pad_10_with_50_height_30);
                iv.setBorderWidth(0);
            }
            //麦位名称
            if (item.getMicSeat().equals("0")) {
                helper.setText(R.id.tv_state, "主持");
            } else if (item.getMicSeat().equals("9")) {
                helper.setText(R.id.tv_state, "嘉宾");
            } else {
                helper.setText(R.id.tv_state, item.getMicSeat() + "麦");
            }
        } else {
            rlMai.setVisibility(View.GONE);
        }
    }

    /**
     * 设置麦位状态是否选中
     */
    public void setPositionMaiData(int position) {
        // A negative position clears every flag. A position at or beyond the list size is ignored
        // and nothing is redrawn.
        if (position > -1) {
            if (getData().size() > position) {
                setPositionData(position);
            }
        } else {
            //不选择
            setAllData(false);
        }
    }

    public void setPositionData(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getUser() != null) {
                // Only occupied seats are changed, so at most one occupied seat ends up selected.
                // Empty seats keep whatever flag they already had.
                if (i == position) {
                    getData().get(i).setSelect(true);
                } else {
                    getData().get(i).setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置麦位状态是否已选下麦
     */
    public void setPositionMaiData(String userId) {
        for (MikePlaceBean b : getData()) {
            if (b.getUser() != null) {
                // Every occupied seat whose user id equals the argument is selected, and all other
                // occupied seats are deselected.
                if (b.getUser().getUserId().equals(userId)) {
                    b.setSelect(true);
                } else {
                    b.setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 下的麦是否选中
     */
    public void setAllData(boolean position) {
        // Unlike the position-based setter, this sets the flag on every entry, empty seats
        // included.
        for (MikePlaceBean b : getData()) {
            b.setSelect(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 返回当前下麦选中的列表
     */
    public List<MikePlaceBean> getDataIsSelect() {
        List<MikePlaceBean> s = new ArrayList<>();
        for (MikePlaceBean b : getData()) {
            if (b.isSelect()) {
                s.add(b);
            }
        }
        return s;
    }

    /**
     * 返回选中的id
     */
    public String getDataSelectUserId() {
        String s = "";
        for (MikePlaceBean b : getData()) {
            if (b.isSelect()) {
                // For example, selected ids "a" and "b" build "a,b,", and the trim below gives
                // "a,b". With nothing selected the result is "".
                s = s + b.getUser().getUserId() + ",";
            }
        }
        if (s.length() > 0) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 返回选中的人数
     */
    public int getDataSelectNum() {
        int num = 0;
        for (MikePlaceBean b : getData()) {
            if (b.isSelect()) {
                num++;
            }
        }
        return num;
    }

}
