/*
 * A cancelable dialog that shows the dialog_select_onwheat layout, with a title, a list and a
 * cancel and a confirm button that callers fill in. The view fields are set only by initView
 * during onCreate, so setDialogTitle, setBtCancel(String) and setBtConfirm(String) need the dialog
 * to be created first, for example by show(). Before that the fields are null. Callers attach an
 * adapter and click listeners through the public fields or the getters.
 */
package com.dd373.game.audioroom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;

public class SelectOnWheatDialog extends Dialog {
    public Button btCancel, btConfirm;
    private Context mContext;
    public RecyclerView recyclerView;
    public TextView tvTitle;

    public SelectOnWheatDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SelectOnWheatDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置主題布局
        setContentView(R.layout.dialog_select_onwheat);
        //点击外边是否关闭dialog，默认为true
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initView has to run after setContentView, because findViewById looks in the content view
        // that setContentView installs.
        initView();
    }

    private void initView() {
        btCancel = findViewById(R.id.bt_cancel1);
        btConfirm = findViewById(R.id.bt_confirm1);
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle = findViewById(R.id.tv_title);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * This only swaps the field's reference and does not put the view into the dialog's layout;
     * setBtCancel(Button) and setBtConfirm(Button) work the same way.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDialogTitle(String text) {
        tvTitle.setText(text);
    }

    public void setBtCancel(String text) {
        btCancel.setText(text);
    }

    public void setBtConfirm(String text) {
        btConfirm.setText(text);
    }

    public Button getBtCancel() {
        return btCancel;
    }

    public void setBtCancel(Button btCancel) {
        this.btCancel = btCancel;
    }

    public Button getBtConfirm() {
        return btConfirm;
    }

    public void setBtConfirm(Button btConfirm) {
        this.btConfirm = btConfirm;
    }
}
