/*
 * Binds discounted-service listings and supports paging through the load-more module. For each
 * listing with prices, convert walks the price entries once to find the cheapest base amount and
 * its index, note whether any entry is a first order, and gather all their activities into a
 * shared list. The last non-empty activity type then picks any special display. The item's own
 * discount flag chooses between a discount-rate badge with the discounted price and the plain
 * price, and the original amount is shown struck through. Listings without prices show only their
 * text fields, with the price views cleared or hidden.
 */
package com.dd373.game.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.TehuiListBean;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.bean.ActivityListBean;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeHuiZhuanQuAdapter extends BaseQuickAdapter<TehuiListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Index of the cheapest entry, reset to 0 on every bind that has prices.
     */
    private int postion = -1;
    private double mix = 0.00;
    /**
     * Reused working list, cleared at the start of each bind so activities from earlier rows do
     * not carry over.
     */
    private List<ActivityListBean> mActivityList = new ArrayList<>();

    public TeHuiZhuanQuAdapter(int layoutResId, List<TehuiListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TehuiListBean item) {

        // When the price list is null or empty, the text views are bound and the price views are
        // cleared or hidden.
        if (item.getProductPriceList() != null && item.getProductPriceList().size() != 0) {
            // Seeding with the first entry means the loop moves only on a strictly smaller amount,
            // so ties keep the earliest index. For 30, 20, 20 the result is index 1 at 20.
            mix = item.getProductPriceList().get(0).getAmount();
            postion = 0;
            TextView amount = helper.getView(R.id.amount);
            LinearLayout llTwoGiveOne = helper.getView(R.id.ll_two_give_one);

            mActivityList.clear();
            String isFree = "0";//"是否首单"  0：否，1：是
            if (item.getProductPriceList() != null && item.getProductPriceList().size() != 0) {
                for (int i = 0; i < item.getProductPriceList().size(); i++) {
                    if (item.getProductPriceList().get(i).getAmount() < mix) {
                        mix = item.getProductPriceList().get(i).getAmount();
                        postion = i;
                    }

                    // equals is called on each entry's free flag, so every entry needs a non-null
                    // flag.
                    if (item.getProductPriceList().get(i).getIsFree().equals("1")) {
                        isFree = item.getProductPriceList().get(i).getIsFree();
                    }
                    List<ActivityListBean> activityList = item.getProductPriceList().get(i).getActivityList();
                    if (activityList != null && activityList.size() > 0) {
                        mActivityList.addAll(activityList);
                    }
                }
                // While scanning the gathered activities, a later non-empty type replaces an
                // earlier one, so the last non-empty type wins.
                String activityType = "";
                for (int i = 0; i < mActivityList.size(); i++) {
                    if (!TextUtil.isEmpty(mActivityList.get(i).getType())) {
                        activityType = mActivityList.get(i).getType();
                    }
                }
                if ("0".equals(item.getIsDiscount())) {  //商品是否打折。0：否，1:是

                    // Without an item discount, the rate badge and the struck-through amount start
                    // hidden; only the "201" activity shows the amount again.
                    helper.setVisible(R.id.te_hui, false);
                    helper.setVisible(R.id.amount, false);

                    if (mActivityList != null && mActivityList.size() > 0) {
                        // Type "201" forces the shown price to 1.00 and keeps the original amount
                        // visible for comparison. Any other type shows the cheapest entry's base
                        // amount.
                        if (activityType.equals("201")) {
                            helper.setText(R.id.discountAmount, "1.00");
                            helper.setVisible(R.id.amount, true);
                        } else {
                            helper.setText(R.id.discountAmount, String.format("%.2f", item.getProductPriceList().get(postion).getAmount()));
                        }
                        // Only type "202" shows the ll_two_give_one layout.
                        if (activityType.equals("202")) {
                            llTwoGiveOne.setVisibility(View.VISIBLE);
                        } else {
                            llTwoGiveOne.setVisibility(View.GONE);
                        }
                    } else {

                        helper.setText(R.id.discountAmount, String.format("%.2f", item.getProductPriceList().get(postion).getAmount()));
                        llTwoGiveOne.setVisibility(View.GONE);
                    }

                } else if ("1".equals(item.getIsDiscount())) {
                    // With the item discounted, the badge shows the rate formatted by the string
                    // helper, and the main price uses the discountAmount of the entry with the
                    // lowest base amount, which is not necessarily the lowest discounted amount.
                    // If the item flag is neither "0" nor "1", none of these price views are
                    // changed.
                    helper.setVisible(R.id.te_hui, true).setText(R.id.te_hui, StringUtils.discount(item.getDiscountRate()));
                    helper.setVisible(R.id.amount, true);
                    helper.setText(R.id.discountAmount, String.format("%.2f", item.getProductPriceList().get(postion).getDiscountAmount()));
                    llTwoGiveOne.setVisibility(View.GONE);
                }
                // The amount view always gets the cheapest base amount with a "from" suffix; the
                // visibility set above decides whether it is seen.
                helper.setText(R.id.amount, String.format("%.2f", item.getProductPriceList().get(postion).getAmount()) + "元起");

                //加删除线
                amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // These text fields are set only inside the branch that has prices; the else
                // branch repeats them so rows without prices still show the user's details.
                helper.setText(R.id.name, item.getUserName())
                        .setText(R.id.location, item.getLocation())
                        .setText(R.id.propertyLevel, item.getPropertyLevel())
                        .setGone(R.id.propertyLevel, SystemUtil.isEmpty(item.getPropertyLevel()))
                        .setText(R.id.scoreLevel, StringUtils.score(item.getScoreLevel()))
                        .setText(R.id.productName, item.getProductName())
                        .setText(R.id.receiptTimes, "接单" + item.getReceiptTimes() + "次")
                        .setText(R.id.unit, "元起");
            }
            // isFree becomes "1" when any price entry is flagged as a first order, which shows the
            // first-order tag.
            if (isFree.equals("1")) {
                helper.getView(R.id.tv_first_order).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_first_order).setVisibility(View.GONE);
            }
        } else {
            // Rows without prices clear the price text and hide the rate, amount, first-order and
            // ll_two_give_one views, so recycled views do not keep a previous row's price display.
            helper.setText(R.id.name, item.getUserName())
                    .setText(R.id.location, item.getLocation())
                    .setText(R.id.propertyLevel, item.getPropertyLevel())
                    .setGone(R.id.propertyLevel, SystemUtil.isEmpty(item.getPropertyLevel()))
                    .setText(R.id.scoreLevel, StringUtils.score(item.getScoreLevel()))
                    .setText(R.id.productName, item.getProductName())
                    .setText(R.id.receiptTimes, "接单" + item.getReceiptTimes() + "次")
                    .setText(R.id.discountAmount, "")
                    .setVisible(R.id.te_hui, false)
                    .setVisible(R.id.amount, false)
                    .setGone(R.id.tv_first_order, true)
                    .setGone(R.id.ll_two_give_one, true);
        }
        // Active time and headshot are bound on every row, whether or not it has price data.
        SystemUtil.setOnNewOffLine((TextView) helper.getView(R.id.time), item.getActiveTime());

        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
    }
}
