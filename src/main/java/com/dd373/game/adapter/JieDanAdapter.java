/*
 * Binds pages of orders for the order-taking side. Payment and order status are turned into
 * labels, and the status decides which one of four action panels is visible. Each row also shows
 * customer, product, price, quantity and amount paid. Accept and reject taps are passed to a
 * RefuseReceiptOrder callback that the host sets with setRefuseReceiptOrder. The other buttons
 * open the evaluation page, the customer's profile, or a one-to-one chat directly.
 */
package com.dd373.game.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Order;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.order.PingJiaInfoActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.List;

public class JieDanAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements LoadMoreModule {

    public JieDanAdapter(int layoutResId, List<Order> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Order item) {

        // These four panels are mutually exclusive: each status branch below makes at most one of
        // them visible.
        View daiJieDan = helper.getView(R.id.dai_jie_dan);
        View yiJieDan = helper.getView(R.id.yi_jie_dan);
        View yiWanCheng = helper.getView(R.id.yi_wan_cheng);
        View yiPingJia = helper.getView(R.id.yi_ping_jia);
        String status = item.getStatus();
        String isPayment = item.getIsPayment();
        String isAppraise = item.getIsAppraise();
        // The constant-first equals is null-safe, so a null payment flag is labelled "已支付" along
        // with every value other than "0".
        if ("0".equals(isPayment)) {
            helper.setText(R.id.state, "未支付");
        } else {
            helper.setText(R.id.state, "已支付");
        }
        // Status "4" (cancelled) hides all four panels. A status outside 2–5, or status "5" with
        // an appraisal flag other than "0" or "1", matches no branch. In that case the status text
        // and panels keep whatever a recycled holder showed before.
        if (("2").equals(status)) {//2待接单 3已接单 4已取消 5已完成
            helper.setText(R.id.status, "待接单");
            daiJieDan.setVisibility(View.VISIBLE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.GONE);
        } else if (("3").equals(status)) {

            helper.setText(R.id.status, "已接单");
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.VISIBLE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.GONE);
        } else if (("4").equals(status)) {
            helper.setText(R.id.status, "已取消");
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.GONE);
        } else if (("5").equals(status) && ("0").equals(isAppraise)) {
            helper.setText(R.id.status, "已完成");
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.VISIBLE);
            yiPingJia.setVisibility(View.GONE);
        } else if (("5").equals(status) && ("1").equals(isAppraise)) {
            helper.setText(R.id.status, "已完成");
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.VISIBLE);
        }
        // The customer may be null. In that case the avatar and name are not set, and the profile
        // and chat buttons do nothing.
        final com.dd373.game.bean.Companion companion = item.getUser();
        if (null != companion) {
            GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + companion.getHeadshot(), (ImageView) helper.getView(R.id.image));
            helper.setText(R.id.name, companion.getUserName());
        }
        // Price reads as formatted unit price, "/", then unit. Quantity gets an "x" prefix, so 2
        // units read "x2".
        helper.setText(R.id.yx_name, item.getProductName())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.price, StringUtils.jinen_double(item.getUnitPrice()) + "/" + item.getAmountUnit())
                .setText(R.id.count, "x" + item.getUnitNumber())
                .setText(R.id.zf_price, StringUtils.jinen_double(item.getActualPayAmount()));
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getProductPic(), (ImageView) helper.getView(R.id.yx_image));

        // Rejecting reports flag 0 to the callback. getLayoutPosition is read at tap time, so the
        // position matches the row's current place in the list.
        helper.getView(R.id.ju_jie).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

                // The callback is optional here; without one the tap is ignored.
                if (null != refuseReceiptOrder) {
                    refuseReceiptOrder.refusereceipt(item, helper.getLayoutPosition(), 0);
                }

            }
        });
        // Accepting reports flag 1.
        helper.getView(R.id.jie_dan).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // This call has no null check, so setRefuseReceiptOrder must have been called
                // before an accept button can be tapped.
                refuseReceiptOrder.refusereceipt(item, helper.getLayoutPosition(), 1);

            }
        });
        helper.getView(R.id.look_ping_jia).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The evaluation page is opened with flag "1" and this order's number as extras.
                Intent intent = new Intent(getContext(), PingJiaInfoActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("orderNumber", item.getOrderNumber());
                getContext().startActivity(intent);

            }
        });
        helper.getView(R.id.person_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (null != companion) {
                    ZhuYeInfoActivity.startZhuYeInfoActivity(getContext(), companion.getId());
                }
            }
        });
        helper.getView(R.id.contact).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if(null != companion){
                    // Opens a one-to-one chat session with the customer through the NIM UI kit,
                    // using the customer's id as the account.
                    NimUIKit.startP2PSession(getContext(), companion.getId());
                }
            }
        });
    }

    /**
     * Holds the host's accept/reject handler; it stays null until setRefuseReceiptOrder is called.
     */
    public RefuseReceiptOrder refuseReceiptOrder;

    public void setRefuseReceiptOrder(RefuseReceiptOrder refuseReceiptOrder) {
        this.refuseReceiptOrder = refuseReceiptOrder;
    }

    /**
     * Receives the tapped order, its layout position and a flag: 0 for reject, 1 for accept.
     */
    public interface RefuseReceiptOrder {
        void refusereceipt(Order order, int position, int flag);


    }
}
