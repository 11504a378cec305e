// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A message row: the subclass names its content layout, finds its views and fills them from
 * message; a tap on the row calls onItemClick.
 */
public abstract class MsgViewHolderBase {
    protected final RecyclerView.Adapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** Inflates the row into parent (not attached) and fills it for message. */
    public View bind(ViewGroup parent, IMMessage message) {
        this.context = parent.getContext();
        this.message = message;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
            inflateContentView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }
        bindContentView();
        return view;
    }
}
