/*
 * Binds featured service users into rows with a name, a "from" price per unit and a headshot
 * loaded from the URL prefix joined to the headshot path. The price depends on an adapter-wide
 * type string set through setType. Type "201" shows a fixed 1.00 on every row; otherwise each
 * row's own minimum price is formatted through the string helper.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ActivityUserBean;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.List;

public class ReMenPeiWanAdapter extends BaseQuickAdapter<ActivityUserBean, BaseViewHolder> {

    /**
     * Starts empty, so rows show their own minimum price until setType is called; setType does not
     * redraw rows already shown.
     */
    private String type = "";

    public ReMenPeiWanAdapter(int layoutResId, List<ActivityUserBean> data) {
        super(layoutResId, data);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityUserBean item) {
        helper.setText(R.id.name, item.getServiceName())
                .setText(R.id.price, StringUtils.jinen_double(item.getMinPrice()) + "起/" + item.getPriceUnit());
        // This branch overwrites the texts set just above, so the final price is decided here.
        if(type.equals("201")){//201 类型价格显示为1元
            helper.setText(R.id.name, item.getServiceName())
                    .setText(R.id.price, StringUtils.jinen_double("1.00") + "起/" + item.getPriceUnit());
        }else{
            helper.setText(R.id.name, item.getServiceName())
                    .setText(R.id.price, StringUtils.jinen_double(item.getMinPrice()) + "起/" + item.getPriceUnit());
        }
        ImageView imageView = helper.getView(R.id.image);
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), imageView);
    }
}
