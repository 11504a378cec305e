/*
 * Shows guild members in a grid-style AdapterView, each cell holding a circular avatar and an
 * optional identity label. Data comes straight from the list passed to the constructor, with one
 * cell per list entry. getView recycles item views through a ViewHolder stored in the view's tag.
 * It then loads the avatar through GlideUtils and shows or hides the label depending on whether
 * the member has an identity tag.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.bean.GuildHomeBean;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GuildGvAdapter extends BaseAdapter {
    /**
     * The list is held as passed, not copied, so count and content always reflect its current
     * state.
     */
    private List<GuildHomeBean.GuildMemberInfoModelsBean> memberInfoModelsBeans;
    private Context mContext;

    public GuildGvAdapter(Context context, List<GuildHomeBean.GuildMemberInfoModelsBean> memberInfoModelsBeans) {
        mContext = context;
        this.memberInfoModelsBeans = memberInfoModelsBeans;
    }

    @Override
    public int getCount() {
        return memberInfoModelsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return memberInfoModelsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when none is recycled. Its holder is cached in the tag so
        // rebinding avoids new lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_guild_home_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuildHomeBean.GuildMemberInfoModelsBean memberInfoModelsBean = memberInfoModelsBeans.get(position);

        GlideUtils.loadImageView(mContext, memberInfoModelsBean.getMemberAvatar(),holder.ivHead);
        // An empty identity tag hides the label with GONE, which also frees its space. The visible
        // branch resets visibility so a reused cell that had hidden the label shows it again.
        if (TextUtil.isEmpty(memberInfoModelsBean.getIdentityTag())){
            holder.tvLevel.setVisibility(View.GONE);
        }else {
            holder.tvLevel.setVisibility(View.VISIBLE);
            holder.tvLevel.setText(memberInfoModelsBean.getIdentityTag());
        }
        return convertView;
    }

    class ViewHolder {
        protected CircleImageView ivHead;
        protected TextView tvLevel;

        public ViewHolder(View view) {
            ivHead = view.findViewById(R.id.civ_head);
            tvLevel = view.findViewById(R.id.tv_level);
        }
    }
}
