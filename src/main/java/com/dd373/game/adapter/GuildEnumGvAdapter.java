/*
 * Fills a grid-style AdapterView with the text of guild enum items and highlights at most one of
 * them. The caller sets the highlighted index through setmPosition, which triggers a redraw.
 * getView reuses recycled item views through a ViewHolder kept in each view's tag. It then
 * restyles every cell on each bind, so the highlight follows mPosition rather than whichever view
 * was reused.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.bean.GuildEnumBean;

import java.util.List;

public class GuildEnumGvAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear on the
     * next refresh.
     */
    private List<GuildEnumBean.StatusDataBean.ResultDataBean.ItemsBean> resultDataBeans;
    private Context mContext;
    /**
     * -1 matches no position, so nothing is highlighted until setmPosition is called.
     */
    private int mPosition = -1;

    public GuildEnumGvAdapter(Context context, List<GuildEnumBean.StatusDataBean.ResultDataBean.ItemsBean> resultDataBeans) {
        mContext = context;
        this.resultDataBeans = resultDataBeans;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return resultDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated only when there is no recycled view. The holder goes into the
        // view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_guild_enum, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuildEnumBean.StatusDataBean.ResultDataBean.ItemsBean resultDataBean = resultDataBeans.get(position);
        holder.tvLevel.setText(resultDataBean.getText());

        // Both branches set both the colour and the background. This way a recycled cell that was
        // highlighted before returns to the plain style when it shows an unselected item.
        if (position == mPosition) {
            holder.tvLevel.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvLevel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_e33c64_20));
        } else {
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
