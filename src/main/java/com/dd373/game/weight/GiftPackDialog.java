/*
 * Shows the new-user sign-up gift pack in a three-column grid, with a confirm button and a close
 * icon. The list is handed to the grid adapter when the dialog is created. Only confirm reports to
 * the listener before closing; the close icon simply dismisses.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.adapter.IndexGiftPackRvAdapter;
import com.dd373.game.bean.SignUpPackageBean;

import java.util.List;

/**
 * 新用户注册礼包弹窗：列出礼包里的礼物。确定按钮回调 listener 后关闭，关闭按钮只关闭
 */
public class GiftPackDialog extends Dialog implements View.OnClickListener {
    /**
     * Passed to the adapter as given; later changes to the list are not shown unless the adapter
     * is notified.
     */
    private List<SignUpPackageBean> datas;
    private OnCloseListener listener;

    public GiftPackDialog(Context context, int themeResId, List<SignUpPackageBean> datas, OnCloseListener listener) {
        super(context, themeResId);
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_pack);
        // Touching outside does not close the dialog. A back-key cancel does close it, without
        // calling the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three gifts per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new IndexGiftPackRvAdapter(R.layout.item_index_gift_pack, datas, getContext()));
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
        void onClick(GiftPackDialog dialog);
    }
}
