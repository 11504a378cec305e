/*
 * Shows the user's placed orders in a load-more list. Each row has a paid or unpaid header, one of
 * five action panels chosen from the status and appraisal flag, companion info, product details
 * and click handlers. Unpaid orders (status "1") run a per-row countdown to their invalid time.
 * When it ends, or if that time has already passed, the order is set to status "4" and the row is
 * rebound, which then shows the cancelled layout. Timers are kept in countDownMap, keyed by the
 * countdown TextView's hash code, so a recycled row can cancel the timer it drove before;
 * cancelAllTimers stops them all and must be called by the owner. Finish and comment taps go to an
 * OrderFinish callback set by the caller.
 */
package com.dd373.game.adapter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Companion;
import com.dd373.game.bean.Order;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.order.PingJiaInfoActivity;
import com.dd373.game.personcenter.qianbao.ShouYinTaiActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.List;

public class XiaDanAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements LoadMoreModule {
    /**
     * Optional listener; while it is null, the finish and comment buttons do nothing.
     */
    public OrderFinish orderFinish;
    /**
     * Maps a countdown view's hash code to the timer currently updating it. Entries are
     * overwritten on rebind and are never removed.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public XiaDanAdapter(int layoutResId, @Nullable List<Order> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {

        View daiZhiFu = helper.getView(R.id.dai_zhi_fu);
        View daiJieDan = helper.getView(R.id.dai_jie_dan);
        View yiJieDan = helper.getView(R.id.yi_jie_dan);
        View yiWanCheng = helper.getView(R.id.yi_wan_cheng);
        View yiPingJia = helper.getView(R.id.yi_ping_jia);

        String status = item.getStatus();
        String isPayment = item.getIsPayment();
        String isAppraise = item.getIsAppraise();
        // Only "0" counts as unpaid; any other value, null included, shows the paid label, because
        // equals is called on the literal.
        if ("0".equals(isPayment)) {
            helper.setText(R.id.state, "未支付");
        } else {
            helper.setText(R.id.state, "已支付");
        }
        // A recycled row may be rebound to an order of any status, so stop the countdown its view
        // was driving before.
        CountDownTimer oldTimer = countDownMap.get(helper.getView(R.id.zf_time).hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Status codes map to panels as follows: "1" is awaiting payment, "2" awaiting acceptance,
        // "3" accepted, "4" cancelled with every panel hidden, and "5" completed, split by
        // isAppraise into the evaluate panel ("0") or the view-evaluation panel ("1").
        if ("1".equals(status)) {
            //待支付
            helper.setText(R.id.status, "待支付");
            daiZhiFu.setVisibility(View.VISIBLE);
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.GONE);

            TextView view = helper.getView(R.id.zf_time);
            // The remaining time is the invalid time minus nowDate as converted by
            // TimeUtil.getFormatLong, so both must be on the same millisecond scale. For example,
            // an invalid time 900000 ms after nowDate gives a 15-minute countdown. Because nowDate
            // comes from the item, every rebind restarts the countdown from that same server-side
            // difference.
            long mil = Long.parseLong(item.getInvalidTime()) - TimeUtil.getFormatLong(item.getNowDate());
            CountDownTimer countDownTimer = countDownMap.get(view.hashCode());
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (mil > 0) {
                // Ticks every 1000 ms, writing the remaining time formatted by
                // StringUtils.getCountTimeByLong into the row's countdown view.
                CountDownTimer countDownTimer1 = new CountDownTimer(mil, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        view.setText(StringUtils.getCountTimeByLong(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                view.setText("00分:00秒");
                                // Setting status "4" on the shared item makes the rebind take the
                                // cancelled branch, so the timer is not started again for this
                                // order. getLayoutPosition is read when this runs, so the refresh
                                // targets the row's current position.
                                item.setStatus("4");
                                notifyItemChanged(helper.getLayoutPosition());
                            }
                        });
                    }
                }.start();
                // 以倒计时控件为键保存，复用时可取消旧的倒计时
                countDownMap.put(view.hashCode(), countDownTimer1);
            } else {
                // The order has already expired. convert runs inside RecyclerView's bind and
                // layout pass, where calling notifyItemChanged directly throws, so the update is
                // posted to run after the pass.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.setText("00分:00秒");
                        item.setStatus("4");
                        notifyItemChanged(helper.getLayoutPosition());
                    }
                });

            }

        } else if ("2".equals(status)) {
            //待接单
            helper.setText(R.id.status, "待接单");
            daiZhiFu.setVisibility(View.GONE);
            daiJieDan.setVisibility(View.VISIBLE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            //已接单
            helper.setText(R.id.status, "已接单");
            daiZhiFu.setVisibility(View.GONE);
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.VISIBLE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.GONE);
        } else if ("4".equals(status)) {
            //已取消
            helper.setText(R.id.status, "已取消");
            daiZhiFu.setVisibility(View.GONE);
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.GONE);
        } else if ("5".equals(status) && "0".equals(isAppraise)) {
            //已完成  未评价
            helper.setText(R.id.status, "已完成");
            daiZhiFu.setVisibility(View.GONE);
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.VISIBLE);
            yiPingJia.setVisibility(View.GONE);
        } else if ("5".equals(status) && "1".equals(isAppraise)) {
            //已完成  已评价
            helper.setText(R.id.status, "已完成");
            daiZhiFu.setVisibility(View.GONE);
            daiJieDan.setVisibility(View.GONE);
            yiJieDan.setVisibility(View.GONE);
            yiWanCheng.setVisibility(View.GONE);
            yiPingJia.setVisibility(View.VISIBLE);
        }


        // With no user, the avatar and name are not set, and the profile and chat taps below do
        // nothing.
        Companion user = item.getUser();
        if (user != null) {
            GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + user.getHeadshot(),
                    (ImageView) helper.getView(R.id.image));
            helper.setText(R.id.name, user.getUserName());
        }

        helper.setText(R.id.yx_name, item.getProductName())
                .setText(R.id.yx_time, item.getCreateTime())
                .setText(R.id.price, StringUtils.jinen_double(item.getUnitPrice()) + "/" + item.getAmountUnit())
                .setText(R.id.count, "x" + item.getUnitNumber())
                .setText(R.id.zf_price, StringUtils.jinen_double(item.getActualPayAmount()));
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getProductPic(),
                (ImageView) helper.getView(R.id.yx_image));

        // The pay button opens the checkout screen with the row position and the order details;
        // the payment extra is the string form of the actual pay amount.
        helper.getView(R.id.zhi_fu).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), ShouYinTaiActivity.class);
                intent.putExtra("pos", helper.getLayoutPosition());
                intent.putExtra("orderNumber", item.getOrderNumber());
                intent.putExtra("productId", item.getProductId());
                intent.putExtra("name", item.getProductName());
                intent.putExtra("unitNumber", item.getUnitNumber());
                intent.putExtra("payment", item.getActualPayAmount() + "");
                getContext().startActivity(intent);
            }
        });
        // Finishing and evaluating are delegated to orderFinish with the current layout position,
        // so the caller can update that row afterwards.
        helper.getView(R.id.finish).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (orderFinish != null) {
                    orderFinish.orderfinish(item, helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.ping_jia).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (orderFinish != null) {
                    orderFinish.lookComment(item.getOrderNumber(), helper.getLayoutPosition());
                }
            }
        });
        // Viewing an existing evaluation opens the detail screen directly, with flag "0" and the
        // order number.
        helper.getView(R.id.look_ping_jia).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), PingJiaInfoActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("orderNumber", item.getOrderNumber());
                getContext().startActivity(intent);
            }
        });
        helper.getView(R.id.person_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (user != null) {
                    ZhuYeInfoActivity.startZhuYeInfoActivity(getContext(), user.getId());
                }
            }
        });
        // Both contact buttons, one in each of two panels, open a one-to-one chat with the
        // companion's id.
        helper.getView(R.id.contact).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (user != null) {
                    NimUIKit.startP2PSession(getContext(), user.getId());
                }
            }
        });
        helper.getView(R.id.contact2).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (user != null) {
                    NimUIKit.startP2PSession(getContext(), user.getId());
                }
            }
        });
    }

    /**
     * 取消所有的倒计时
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        // Iterates by index with keyAt because the keys are scattered view hash codes, not 0 to
        // size-1. Timers are cancelled but stay in the map.
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }


    }

    /**
     * Replaces any earlier listener; it must be set before rows are tapped for finish or evaluate
     * to have any effect.
     */
    public void setOrderFinish(OrderFinish orderFinish) {
        this.orderFinish = orderFinish;
    }

    /**
     * Callback for the actions the adapter leaves to its owner, completing an order and opening
     * its evaluation, both given the tapped row's position.
     */
    public interface OrderFinish {
        void orderfinish(Order order, int pos);

        void lookComment(String orderNum, int pos);
    }
}
