/*
 * Binds product comments into rows with a star rating, buyer level, avatar, buyer text, the
 * owner's reply, and reply or delete actions. The flag field decides whether the actions appear at
 * all. When it is set, a row offers reply until an owner reply exists and offers delete
 * afterwards. Both actions pass the comment's order number to the ReplayComment callback, and
 * setFlag redraws every row.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Comment;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class FuWuJiNengPingLunAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements LoadMoreModule {
    private boolean flag;

    public FuWuJiNengPingLunAdapter(int layoutResId, @Nullable List<Comment> data, boolean flag) {
        super(layoutResId, data);
        this.flag = flag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Comment item) {
        AppCompatRatingBar appCompatRatingBar = helper.getView(R.id.ratingBar_small);
        // Sizes the rating bar to the small star image before the rating is applied.
        SystemUtil.setRatingBarHeight(getContext(), appCompatRatingBar, R.mipmap.xiao_xing_xing);

        TextView level = helper.getView(R.id.level);
        SystemUtil.setLevel(level, item.getLevel());

        // The score string is parsed as a float, e.g. "4.5" gives 4.5 stars; an empty score leaves
        // the bar's current rating unchanged.
        if (!SystemUtil.isEmpty(item.getScoreLevel())){
            appCompatRatingBar.setRating(Float.parseFloat(item.getScoreLevel()));
        }

        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
        TextView reply = helper.getView(R.id.reply);
        TextView delete = helper.getView(R.id.delete);

        // Each tap passes the comment's order number to the callback, and reply also passes its
        // own view; taps do nothing while no callback is set.
        reply.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (replayComment != null){
                    replayComment.repalyComment(reply, item.getOrderNumber());
                }
            }
        });

        delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (replayComment != null){
                    replayComment.deleteComment(item.getOrderNumber());
                }
            }
        });

        // The four branches come down to one rule: reply shows and delete hides while the owner
        // reply is empty, and the reverse once it exists; the buyer's text does not change the
        // result.
        if (flag){
            if (SystemUtil.isEmpty(item.getBuyerContent()) && SystemUtil.isEmpty(item.getCompanionReply())){
                reply.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
            } else if (!SystemUtil.isEmpty(item.getBuyerContent()) && SystemUtil.isEmpty(item.getCompanionReply())){
                reply.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
            } else if (!SystemUtil.isEmpty(item.getBuyerContent()) && !SystemUtil.isEmpty(item.getCompanionReply())){
                reply.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
            } else if (SystemUtil.isEmpty(item.getBuyerContent()) && !SystemUtil.isEmpty(item.getCompanionReply())){
                reply.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
            }
        } else {
            reply.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        // The buyer text and the prefixed owner reply are each hidden when their source text is
        // empty.
        helper.setText(R.id.name, item.getBuyerName())
                .setText(R.id.time, item.getCommentTime())
                .setText(R.id.ping_lun_content, item.getBuyerContent())
                .setGone(R.id.ping_lun_content, SystemUtil.isEmpty(item.getBuyerContent()))
                .setText(R.id.reply_content, "主人回复：" + item.getCompanionReply())
                .setText(R.id.yx_name, item.getProductName())
                .setGone(R.id.reply_content, SystemUtil.isEmpty(item.getCompanionReply()));
    }

    public interface ReplayComment{
        void repalyComment(View view, String orderNumber);

        void deleteComment(String orderNumber);
    }

    public ReplayComment replayComment;

    public void setReplayComment(ReplayComment replayComment) {
        this.replayComment = replayComment;
    }

    /**
     * Redraws all rows so the action buttons match the new flag.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }
}
