/*
 * Binds dispatch messages to a load-more list. Each row shows the service name, a gender
 * requirement, a price line and an optional remark, plus an order button that is active only when
 * ifSuccess is 2. Button taps pass the row's item to an ItemClickListener registered through
 * setItemClickListener.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DispatchMsgBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.TextUtil;

import java.util.List;

public class DispatchMsgAdapter extends BaseQuickAdapter<DispatchMsgBean, BaseViewHolder> implements LoadMoreModule {
    private String type;

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DispatchMsgAdapter(int layoutResId, List<DispatchMsgBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchMsgBean item) {
        String servicName;
        String gender;
        String money;

        servicName = item.getServicName();
        // Gender codes map 0 to 不限, 1 to 女 and 2 to 男; any other code shows an empty string.
        if (item.getGender() == 0) {
            gender = "不限";
        } else if (item.getGender() == 1) {
            gender = "女";
        } else if (item.getGender() == 2) {
            gender = "男";
        } else {
            gender = "";
        }
        // An amount of 30 with a unit name of 小时 yields "30元/小时".
        money = item.getAmount() + "元/" + item.getUnitName();

        // An empty remark hides the whole ll_des block instead of leaving a blank line.
        if (TextUtil.isEmpty(item.getRemark())) {
            helper.getView(R.id.ll_des).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_des).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_des, item.getRemark());
        }
        helper.setText(R.id.tv_name, servicName)
                .setText(R.id.tv_gender, gender)
                .setText(R.id.tv_price, money);
        helper.getView(R.id.tv_order).setVisibility(View.VISIBLE);
        // An ifSuccess of 2 gives an enabled button with white "立即跳单" text; any other value
        // disables it, greys the text and shows "已过期".
        if (item.getIfSuccess() == 2) {
            helper.getView(R.id.tv_order).setEnabled(true);
            helper.getView(R.id.tv_order).setClickable(true);
            ((TextView) helper.getView(R.id.tv_order)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_order)).setText("立即跳单");
        } else {
            helper.getView(R.id.tv_order).setEnabled(false);
            helper.getView(R.id.tv_order).setClickable(false);
            ((TextView) helper.getView(R.id.tv_order)).setTextColor(getContext().getResources().getColor(R.color.color_999999));
            ((TextView) helper.getView(R.id.tv_order)).setText("已过期");
        }

        // Attaching a click listener makes a view clickable again, so the disabled state set above
        // is what keeps an expired button from firing. The listener captures this bind's item and
        // checks itemClickListener at tap time.
        helper.getView(R.id.tv_order).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (itemClickListener != null) {

                    itemClickListener.click(item);

                }

            }
        });


    }

    public interface ItemClickListener {
        void click(DispatchMsgBean item);

    }

}
