/*
 * A dialog whose whole content is a white RecyclerView filling the window. Callers get it through
 * getRecyclerView and set its layout manager and adapter themselves.
 */
package com.netease.nim.uikit.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

/**
 * 房间在线用户列表弹框，列表的布局和数据由调用者设置
 */
public class PeopleDialog extends Dialog {

    /**
     * Created once in the constructor and never replaced, so every call returns the same list.
     */
    private RecyclerView recyclerView;

    public PeopleDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The list is created here, so getRecyclerView() can be called before or after show().
        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        setContentView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
