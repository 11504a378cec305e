/*
 * Supplies a grid or list view with one selectable chip per wallet filter option, reusing inflated
 * rows through a holder kept in the view tag. Each chip's text is the option's value. Its select
 * flag picks white text on the e33c64 background or 333333 text on the f5f5f5 background, so
 * callers move the highlight by flipping the flags and notifying the adapter.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.bean.WalletSelectEnum;

import java.util.List;

public class WalletEnumGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<WalletSelectEnum> walletSelectEnums;

    public WalletEnumGvAdapter(Context mContext, List<WalletSelectEnum> walletSelectEnums) {

        this.mContext = mContext;
        this.walletSelectEnums = walletSelectEnums;

    }

    @Override
    public int getCount() {
        return walletSelectEnums.size();
    }

    @Override
    public Object getItem(int position) {
        return walletSelectEnums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no reusable view is offered; otherwise the holder stored
        // in its tag is reused, which avoids repeating findViewById.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_guild_enum, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        WalletSelectEnum walletSelectEnum = walletSelectEnums.get(position);
        holder.tvLevel.setText(walletSelectEnum.getValue());
        // Both branches set the text color and the background, because a reused view may still
        // carry the previous option's selected style.
        if (walletSelectEnum.isSelect()) {
            holder.tvLevel.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvLevel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_e33c64_20));
        }else {
            holder.tvLevel.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tvLevel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f5f5f5_radius_40));
        }
        return convertView;
    }

    class ViewHolder {

        protected TextView tvLevel;

        public ViewHolder(View view) {

            tvLevel = view.findViewById(R.id.tv_content);
        }
    }

}
