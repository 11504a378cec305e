/*
 * Shows a popup for a dispatch notification, with the sender's avatar and name, the product name
 * and a price line; confirming it closes the popup and hands the product and dispatch ids to the
 * real-name order check. setDispatchNotification stores the notification and fills the views at
 * once through getDialogData. Those views are looked up in initView during onCreate, so the
 * notification may only be set after the dialog has been created, for example after show(). The
 * dialog registers itself as the listener of an HttpManager bound to its context, so that context
 * must be an RxAppCompatActivity. Errors from that manager are shown as a toast and onNext does
 * nothing.
 */
package com.dd373.game.audioroom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.bean.DispatchNotification;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.GlobalRealNameAuthentication;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.utils.GlideUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class PlaymakerMsgDialog extends Dialog implements HttpOnNextListener {
    private TextView tvTitle,tvSure;
    private CircleImageView imgHeader;
    private TextView tvContent, tvMoney,tvCancel;
    private Context mContext;
    private DispatchNotification dispatchNotification;
    /**
     * Index of the cheapest entry in the product's price list. It is only written when the list
     * has more than one entry; otherwise index 0 is read directly.
     */
    private int postion;
    private final HttpManager httpManager;
    public PlaymakerMsgDialog(Context context) {
        super(context);
        mContext = context;
        // The cast throws ClassCastException when the dialog is built from any context that is not
        // an RxAppCompatActivity.
        httpManager = new HttpManager(this, (RxAppCompatActivity) context);
    }
    public PlaymakerMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        httpManager = new HttpManager(this, (RxAppCompatActivity) context);
    }
    public void setDispatchNotification(DispatchNotification dispatchNotification) {
        this.dispatchNotification = dispatchNotification;
        // Writes straight into the views, so onCreate must already have run or they are still
        // null.
        getDialogData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_maker_msg);
        setCanceledOnTouchOutside(true);   //触摸Dialog之外处消失
        setCancelable(true);
        initView();
    }

    /**
     * Requires a notification with non-null user info and product. With price amounts 30, 20, 20
     * the first loop finds 20 and the second picks index 1, the first match, so a non-discount
     * product shows "20.00元/unit". A discount product shows the discountAmount stored at that same
     * index, which is not necessarily the lowest discount. If isDiscount is neither "0" nor "1",
     * setMoney is not called and tvMoney keeps whatever text it had.
     */
    public void getDialogData() {
        setImgHeader(dispatchNotification.getUserInfo().getUrlPrefix() + dispatchNotification.getUserInfo().getHeadshot());
        setDialogTitle(dispatchNotification.getUserInfo().getUserName());
        setContent(dispatchNotification.getProduct().getProductName());
        //价格列表为空时不显示价格
        if (dispatchNotification.getProduct().getProductPriceList() == null) {
            return;
        }
        if (dispatchNotification.getProduct().getProductPriceList().size() == 0) {
            return;
        }
        // Seed the minimum with the first amount so the scan below only has to replace it with
        // smaller values.
        double price = dispatchNotification.getProduct().getProductPriceList().get(0).getAmount();
        //多个价格 获取价格列表中的最小价格
        if (dispatchNotification.getProduct().getProductPriceList().size() != 1) {
            for (int i = 0; i < dispatchNotification.getProduct().getProductPriceList().size(); i++) {
                if (dispatchNotification.getProduct().getProductPriceList().get(i).getAmount() < price) {
                    price = dispatchNotification.getProduct().getProductPriceList().get(i).getAmount();
                }
            }
            // Exact double equality is reliable here because price was copied from one of these
            // same list entries.
            for (int i = 0; i < dispatchNotification.getProduct().getProductPriceList().size(); i++) {
                if (price == dispatchNotification.getProduct().getProductPriceList().get(i).getAmount()) {
                    postion = i;
                    break;
                }
            }
            //判断类型 是否折扣类型
            if ("0".equals(dispatchNotification.getProduct().getIsDiscount())) {
                setMoney(String.format("%.2f", dispatchNotification.getProduct().getProductPriceList().get(postion).getAmount()),
                        dispatchNotification.getProduct().getProductPriceList().get(postion).getProductUnitName());
            } else if ("1".equals(dispatchNotification.getProduct().getIsDiscount())) {
                setMoney(String.format("%.2f", dispatchNotification.getProduct().getProductPriceList().get(postion).getDiscountAmount()),
                        dispatchNotification.getProduct().getProductPriceList().get(postion).getProductUnitName());
            }
        } else if (dispatchNotification.getProduct().getProductPriceList().size() == 1) {
            //判断类型 是否折扣类型
            if ("0".equals(dispatchNotification.getProduct().getIsDiscount())) {
                // With a single entry there is no minimum to find, so index 0 is used.
                setMoney(String.format("%.2f", dispatchNotification.getProduct().getProductPriceList().get(0).getAmount()),
                        dispatchNotification.getProduct().getProductPriceList().get(0).getProductUnitName());
            } else if ("1".equals(dispatchNotification.getProduct().getIsDiscount())) {
                setMoney(String.format("%.2f", dispatchNotification.getProduct().getProductPriceList().get(0).getDiscountAmount()),
                        dispatchNotification.getProduct().getProductPriceList().get(0).getProductUnitName());
            }
        }
    }

    private void initView() {
        imgHeader = findViewById(R.id.img_head);
        tvContent = findViewById(R.id.tv_content);
        tvMoney = findViewById(R.id.tv_money);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvSure = findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The dialog closes before the order check starts. The empty string is passed
                // through as the check's third argument.
                dismiss();
                GlobalRealNameAuthentication.placeOrderRealNameAuth(getContext(), dispatchNotification.getProduct().getProductId(),
                        dispatchNotification.getDispatchId(), "");
            }
        });
    }

    public void setDialogTitle(String data) {
        tvTitle.setText(data);
    }

    public void setImgHeader(String url) {
        GlideUtils.loadImageView(mContext, url, imgHeader);
    }

    public void setContent(String contentData) {
        tvContent.setText(contentData);
    }

    /**
     * Builds "<number>元/<unit>" and colours only the number part. For "20.00" and unit "小时" the
     * span covers characters 0 to 5. The ClickableSpan's onClick is empty, so the span is used
     * only for its colour and for removing the underline.
     */
    public void setMoney(String moneyNum, String moneyUnit) {
        String money;
        money = moneyNum + "元/" + moneyUnit;
        SpannableString content = new SpannableString(money);
        //对富文本进行点击事件的设置
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_E33C64));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        content.setSpan(clickableSpan, 0, String.valueOf(moneyNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(content);
    }

    @Override
    public void onError(ApiException e, String method) {
        // Shows the exception's full toString text, whichever request failed.
        ToastHelper.showToast(getContext(), e.toString());
    }

    @Override
    public void onNext(String resulte, String method) {

    }
}
