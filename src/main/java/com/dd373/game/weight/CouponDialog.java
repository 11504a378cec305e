/*
 * Shows the home-page coupon list in a vertical RecyclerView and offers a confirm button and a
 * close icon. The list is given to the constructor and handed to the adapter when the dialog is
 * created. Only confirm reports to the listener; both buttons close the dialog.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.adapter.IndexCouponAdapter;
import com.dd373.game.bean.Favourable;

import java.util.List;

/**
 * 首页优惠券弹窗：列出可用的优惠券。确定按钮回调 listener 后关闭，关闭按钮只关闭
 */
public class CouponDialog extends Dialog implements View.OnClickListener {
    /**
     * Passed to the adapter as given; later changes to the list are not shown unless the adapter
     * is notified.
     */
    private List<Favourable> datas;
    private OnCloseListener listener;

    public CouponDialog(Context context, int themeResId, List<Favourable> datas, OnCloseListener listener) {
        super(context, themeResId);
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Items are laid out with item_index_coupon, one per row.
        recyclerView.setAdapter(new IndexCouponAdapter(R.layout.item_index_coupon, datas));
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_sure calls the listener. iv_close just dismisses, so the caller cannot tell a
        // close from a back-key cancel.
        switch (v.getId()) {
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onClick(this);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(CouponDialog dialog);
    }
}
