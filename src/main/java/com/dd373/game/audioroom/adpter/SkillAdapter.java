/*
 * Shows each ServiceCategoryBean's name as one row of a plain adapter view. A row is inflated only
 * when there is no recycled view, and its text is rebound on every getView call.
 */
package com.dd373.game.audioroom.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.bean.ServiceCategoryBean;

import java.util.List;

/**
 * Skill categories of the dispatch dialog, one name per row. The list is the caller's, which
 * refills it and calls notifyDataSetChanged.
 */
public class SkillAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ServiceCategoryBean> list;

    public SkillAdapter(Context context, List<ServiceCategoryBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list's size on each call, so an empty list gives zero rows and nothing is
        // inflated.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions rather than category ids, so a clicked row must be looked up again
        // through getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dispatch_pop_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_dispatch_pop_name)).setText(list.get(position).getName());
        return convertView;
    }
}
