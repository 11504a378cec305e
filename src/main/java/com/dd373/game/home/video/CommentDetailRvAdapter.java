/*
 * Binds one reply row per ReplyListBean. It loads the avatar and fills in the name, time and like
 * count. It builds one styled line, "回复 name: content", with emoji tags turned into images, and
 * picks the like icon from the isLike flag. Each convert call rewrites every view it touches, so
 * recycled rows carry no state over from earlier items.
 */
package com.dd373.game.home.video;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ReplyListBean;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentDetailRvAdapter extends BaseQuickAdapter<ReplyListBean,BaseViewHolder> {

    /**
     * Passes the row layout and the backing list to BaseQuickAdapter, which inflates that layout
     * for rows and calls convert once per item.
     */
    public CommentDetailRvAdapter(int layoutResId, List<ReplyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyListBean item) {

        CircleImageView iv_header = helper.getView(R.id.iv_header);
        ImageView iv_love = helper.getView(R.id.iv_love);
        // The avatar URL is the item's prefix joined directly to its headshot path.
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getMyheadshot(), iv_header);

        TextView tvContent = helper.getView(R.id.tv_content);
        String title = TextUtils.isEmpty(item.getMyName()) ? " " : item.getMyName();
        // Names longer than ten characters are cut to ten and get "...", so a 12-character name
        // shows as its first 10 plus the dots, 13 characters in all.
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        } else {
            title = item.getMyName();
        }
        helper.setText(R.id.tv_user_name, title)
                .setText(R.id.tv_time, "·" + SystemUtil.getTimeFormatText(item.getCommentTime()))
                .setText(R.id.tv_like_num, item.getCommentLikes());

        SpannableStringBuilder builder = new SpannableStringBuilder("回复");
        // The spans run from 0 to 2, exactly the two prefix characters, and AbsoluteSizeSpan's
        // true flag makes 16 a dip size.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(" ");
        // The replied-to name is cut at six characters before ": " is added, so "abcdefgh" becomes
        // "abcdef...: ".
        String otherName = (item.getOtherName().length() > 6 ? item.getOtherName().substring(0, 6) + "..." : item.getOtherName()) + ": ";
        SpannableStringBuilder otherNameBuilder = new SpannableStringBuilder(otherName);
        otherNameBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, otherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        otherNameBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, otherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(otherNameBuilder).append(" ");
        String content = TextUtils.isEmpty(item.getCommentContent()) ? " " : item.getCommentContent();

        // MoonUtil turns emoji tags in the content into image spans at scale .4. The color and
        // size spans are then laid over the whole content, 0 to content.length().
        SpannableString spannableString = MoonUtil.makeSpannableStringTags(getContext(), content, .4f, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        tvContent.setText(builder);

        // Only the exact string "0" shows the unliked icon; any other value shows the liked one.
        if (item.getIsLike().equals("0")) {
            iv_love.setImageResource(R.mipmap.icon_comment_unlike);
        } else {
            iv_love.setImageResource(R.mipmap.icon_comment_like);
        }
    }
}
