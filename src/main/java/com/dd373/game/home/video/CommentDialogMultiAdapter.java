/*
 * Binds a mixed comment list in which each entry reports its own type: 1 is a top-level comment, 2
 * is a reply under it, and 3 is a row showing the total reply count. The constructor maps types 1
 * to 3 to layouts, and convert switches on getItemType to cast the entry to its bean and call the
 * matching bind method. Each bind method stores the item type as the tag of a container view, so
 * code holding only that view can read the row kind back. The adapter also takes LoadMoreModule
 * for paging.
 */
package com.dd373.game.home.video;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.CommentMoreBean;
import com.dd373.game.bean.FirstLevelBean;
import com.dd373.game.bean.ReplyListBean;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.weight.RoundBackColorSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentDialogMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * These numbers are the same values that convert switches on, so a new row kind needs both a
     * layout mapping here and a case there.
     */
    public CommentDialogMultiAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_comment_frist);
        addItemType(2, R.layout.item_comment_child);
        addItemType(3, R.layout.item_comment_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        // The casts rely on the type number matching the bean class: type 1 must be a
        // FirstLevelBean, type 2 a ReplyListBean and type 3 a CommentMoreBean, or the cast throws
        // ClassCastException.
        switch (multiItemEntity.getItemType()) {
            case 1:
                bindCommentParent(helper, (FirstLevelBean) multiItemEntity);
                break;
            case 2:
                bindCommentChild(helper, (ReplyListBean) multiItemEntity);
                break;
            case 3:
                bindCommonMore(helper, multiItemEntity);
                break;
            case 4:
                bindEmpty(helper, multiItemEntity);
                break;
        }

    }

    private void bindCommentParent(BaseViewHolder holder, FirstLevelBean firstLevelBean) {

        CircleImageView iv_header = holder.getView(R.id.iv_header);
        ImageView iv_love = holder.getView(R.id.iv_love);
        GlideUtils.loadImageView(getContext(), firstLevelBean.getUrlPrefix() + firstLevelBean.getMyheadshot(), iv_header);

        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvAuthor = holder.getView(R.id.tv_author);
        // Top-level rows show the author badge as a separate view, set to GONE for other users so
        // it takes no space.
        if (firstLevelBean.isAuthor()){
            tvAuthor.setVisibility(View.VISIBLE);
        }else {
            tvAuthor.setVisibility(View.GONE);
        }

        // Empty or null content becomes a single space, so the text view still gets a non-empty
        // string.
        String commentContent = TextUtils.isEmpty(firstLevelBean.getCommentContent()) ? " " : firstLevelBean.getCommentContent();

        tvContent.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        tvContent.setTextSize(16);
        tvContent.setText(commentContent);


        String text;
        if (TextUtils.isEmpty(firstLevelBean.getMyName())) {
            text = " ";
        } else {
            text = firstLevelBean.getMyName();
        }
        // Names over ten characters show their first ten plus "...".
        if (text.length() > 10) {
            text = text.substring(0, 10) + "...";
        } else {
            text = firstLevelBean.getMyName();
        }
        holder.setText(R.id.tv_user_name, text)
                .setText(R.id.tv_time, "·" + SystemUtil.getTimeFormatText(firstLevelBean.getCommentTime()))
                .setText(R.id.tv_like_num, firstLevelBean.getCommentLikes());
        RelativeLayout relativeLayout = holder.getView(R.id.rl_group);
        LinearLayout linearLayout = holder.getView(R.id.ll_love);
        // Both the row container and the like area carry the item type as their tag, which is 1
        // here because only case 1 reaches this method.
        relativeLayout.setTag(firstLevelBean.getItemType());
        linearLayout.setTag(firstLevelBean.getItemType());
        // Runs after the plain text, color and size are set, and hands MoonUtil the same text and
        // view for emoji recognition with bottom-aligned image spans.
        MoonUtil.identifyFaceExpressionMiddle(NimUIKit.getContext(), tvContent, commentContent, ImageSpan.ALIGN_BOTTOM);
        // Only "0" shows the unliked icon; every other value shows the liked one.
        if (firstLevelBean.getIsLike().equals("0")) {
            iv_love.setImageResource(R.mipmap.icon_comment_unlike);
        } else {
            iv_love.setImageResource(R.mipmap.icon_comment_like);
        }
    }

    private void bindCommentChild(BaseViewHolder holder, ReplyListBean replyListBean) {

        TextView tvContent = holder.getView(R.id.tv_content);
        String myName;
        // Reply rows use a tighter six-character limit for both names, so "abcdefgh" shows as
        // "abcdef...".
        if (replyListBean.getMyName().length() > 6) {
            myName = replyListBean.getMyName().substring(0, 6) + "...";
        } else {
            myName = replyListBean.getMyName();
        }
        SpannableStringBuilder spannableStringBuilder ;
        spannableStringBuilder = new SpannableStringBuilder(myName);
        // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after the name does not
        // inherit its gray color or 14dp size.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, myName.length(),  33);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, myName.length(),  33);

        spannableStringBuilder.append(" ");
        // Reply rows draw the author badge inline as a RoundBackColorSpan over the badge
        // characters rather than as a separate view. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
        if (replyListBean.isAuthor()){
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("作者");
            spannableStringBuilder2.setSpan(new RoundBackColorSpan(Color.parseColor("#2A82E4"), Color.parseColor("#FFFFFF"), 30, "作者"), 0, spannableStringBuilder2.length(),  17);
            spannableStringBuilder.append(spannableStringBuilder2);
        }


        SpannableStringBuilder builder = new SpannableStringBuilder("回复");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2,  33);
        builder.setSpan(new AbsoluteSizeSpan(14, true), 0, 2,  33);

        // The line reads: name, space, optional badge, 回复, space, the replied-to name with ": ",
        // space, then the content. The 回复 styling covers indices 0 to 2 of its own builder, so it
        // stays on those two characters once appended.
        spannableStringBuilder.append(builder).append(" ");
        String otherName = (replyListBean.getOtherName().length() > 6 ? replyListBean.getOtherName().substring(0, 6) + "..." : replyListBean.getOtherName()) + ": ";
        SpannableStringBuilder otherNameBuilder = new SpannableStringBuilder(otherName);
        otherNameBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, otherName.length(),  33);
        otherNameBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, otherName.length(),  33);

        spannableStringBuilder.append(otherNameBuilder).append(" ");
        String content = TextUtils.isEmpty(replyListBean.getCommentContent()) ? " " : replyListBean.getCommentContent();

        // Emoji tags become image spans through MoonUtil before the dark color and 14dp size are
        // laid over the whole content.
        SpannableString spannableString = MoonUtil.makeSpannableStringTags(getContext(), content, .4f, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        tvContent.setText(spannableStringBuilder);


        LinearLayout linearLayout = holder.getView(R.id.ll_reply);
        linearLayout.setTag(replyListBean.getItemType());

    }

    private void bindCommonMore(BaseViewHolder holder, MultiItemEntity multiEntity) {
        // Type 3 entries are cast to CommentMoreBean to read the total; a count of 5 makes the row
        // read 共有5条回复.
        CommentMoreBean bean = (CommentMoreBean) multiEntity;
        LinearLayout linearLayout = holder.getView(R.id.ll_more);
        linearLayout.setTag(multiEntity.getItemType());
        holder.setText(R.id.tv_more, "共有" + bean.getTotalCount() + "条回复");
    }

    /**
     * Case 4 lands here and binds nothing, leaving the view as it was inflated.
     */
    private void bindEmpty(BaseViewHolder holder, MultiItemEntity multiEntity) {
    }

}
