/*
 * Binds service-skill rows from ProductListBean: a voice clip button, price, name, order count,
 * level, icon and an order button. One MediaPlayer is shared by all rows. Tapping a row's voice
 * button marks that row as playing and every other row as not playing, starts the clip, and
 * redraws the list, so convert shows the active animation only on the playing row. The displayed
 * price is the lowest amount in the row's price list, or the discount amount at that same index
 * when isDiscount is "1". The constructor's flag decides whether a row's data index is its layout
 * position minus one or the position itself.
 */
package com.dd373.game.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.VoiceButton;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.io.IOException;
import java.util.List;

/**
 * 服务技能
 */

public class FuWuJiNengInfoAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it only refers to the most recently bound row's drawable.
     */
    AnimationDrawable animationDrawable;
    /**
     * Called by the order button with the item and an empty string. Its type is
     * FuWuJiNengAdapter.Submitorder, not the nested interface below.
     */
    public FuWuJiNengAdapter.Submitorder submitorder;
    /**
     * Index of the first price entry equal to mix. It is a field, so it keeps its value from one
     * bind to the next.
     */
    private int postion = -1;
    /**
     * Lowest price amount of the row being bound. It is seeded from the first price entry at each
     * bind that has a non-empty price list.
     */
    private double mix = 0;
    boolean flag;

    public FuWuJiNengInfoAdapter(int layoutResId, @Nullable List<ProductListBean> data, boolean flag) {
        super(layoutResId, data);
        this.flag = flag;
        // One player serves every row of this adapter; getmPlayer hands it out to callers.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    }

    MediaPlayer mPlayer;

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean item) {

        VoiceButton vb = helper.getView(R.id.voicebutton);
        // With an empty or null price list, mix keeps the previous row's value, but the price
        // block below is skipped in that case too.
        if (item.getProductPriceList() != null && item.getProductPriceList().size() != 0){
            mix = item.getProductPriceList().get(0).getAmount();
        }
        TextView mTextTime = vb.getTextTime();
        ImageView mImageView = vb.getVoiceImage();
        //设置语音长度
        mTextTime.setText(item.getVoiceLength() + ("\""));
        //播放的时候就变换图片和播放
        // 播放
        if (item.isPlay()) {
            // The idle drawable is an animation list as well and is started too, so both states
            // animate.
            mImageView.setImageResource(R.drawable.voicebutton_animlist);
            animationDrawable = (AnimationDrawable) mImageView.getDrawable();
            animationDrawable.start();
        } else {
            mImageView.setImageResource(R.drawable.voicebutton_animlist_idle);
            animationDrawable = (AnimationDrawable) mImageView.getDrawable();
            animationDrawable.start();
        }

        vb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With flag set, data index i matches layout position minus one. For example,
                // tapping layout position 3 marks getData().get(2) as playing. Otherwise, in the
                // branch below, the position is used as is.
                if (flag){
                    for (int i = 0; i < getData().size(); i++) {
                        if (i == helper.getLayoutPosition()-1){
                            getData().get(i).setPlay(true);
                            try {

                                // reset returns the player to its idle state, which setDataSource
                                // needs, and stops any clip already playing. The source comes from
                                // the captured item, not from getData().get(i).
                                mPlayer.reset();
                                mPlayer.setDataSource(item.getUrlPrefix() + item.getVoicePath());
                                // Preparation runs asynchronously, so playback starts only in
                                // onPrepared, not right after this call.
                                mPlayer.prepareAsync();
                                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mPlayer.start();

                                    }

                                });
                                // When the clip ends, the player is reset, this row's play flag is
                                // cleared, and the list is redrawn so the icon returns to idle.
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mPlayer.stop();
                                        mPlayer.reset();
                                        item.setPlay(false);
                                        notifyDataSetChanged();
                                    }
                                });

                            } catch (IOException e) {
                                // The failure is logged and the row goes back to idle.
                                getData().get(i).setPlay(false);
                                e.printStackTrace();
                                Log.e("test", "media 出现异常:" + e.toString());
                            }
                        }else {
                            // Every non-matching row is cleared, so at most one row is marked as
                            // playing after the loop.
                            getData().get(i).setPlay(false);
                        }

                    }
                }else {

                    for (int i = 0; i < getData().size(); i++) {
                        if (i == helper.getLayoutPosition()){
                            getData().get(i).setPlay(true);
                            try {

                                mPlayer.reset();
                                mPlayer.setDataSource(item.getUrlPrefix() + item.getVoicePath());
                                mPlayer.prepareAsync();
                                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mPlayer.start();

                                    }

                                });
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mPlayer.stop();
                                        mPlayer.reset();
                                        item.setPlay(false);
                                        notifyDataSetChanged();
                                    }
                                });

                            } catch (IOException e) {
                                getData().get(i).setPlay(false);
                                e.printStackTrace();
                                Log.e("test", "media 出现异常:" + e.toString());
                            }
                        }else {
                            getData().get(i).setPlay(false);
                        }

                    }

                }
                // Redraws all rows so convert can apply the new play flags.
                notifyDataSetChanged();

            }
        });

        View layout = helper.getView(R.id.item_layout);
        ImageView image = helper.getView(R.id.image);

        String icon = item.getIcon();
        if(item.getProductPriceList() != null && item.getProductPriceList().size() != 0){
            // With several prices, the lowest amount is found first, then its first index. For
            // example, amounts [30, 20, 25] start mix at 30, lower it to 20, and set postion to 1,
            // which shows "20.00" and a starting-price unit.
            if (item.getProductPriceList().size()!=1){
                for (int i = 0; i < item.getProductPriceList().size(); i++) {
                    if (item.getProductPriceList().get(i).getAmount() < mix){
                        mix = item.getProductPriceList().get(i).getAmount();
                    }
                }
                for (int i = 0; i < item.getProductPriceList().size(); i++) {
                    if (mix == item.getProductPriceList().get(i).getAmount()){
                        postion = i;
                        break;
                    }
                }
                // The discounted price is read at the index of the lowest amount, not the lowest
                // discount. An isDiscount value other than "0" or "1" leaves the amount text from
                // the recycled view unchanged.
                if ("0".equals(item.getIsDiscount())){
                    helper.setText(R.id.amount,
                            String.format("%.2f", item.getProductPriceList().get(postion).getAmount()));
                }else if ("1".equals(item.getIsDiscount())){
                    helper.setText(R.id.amount,
                            String.format("%.2f", item.getProductPriceList().get(postion).getDiscountAmount()));
                }

                helper.setText(R.id.name, item.getProductName())
                        .setText(R.id.receiptTimes, "接单" + item.getReceiptTimes() + "次")
                        .setText(R.id.unit, "元起")

                        .setText(R.id.level,item.getPropertyLevel())
                        .setGone(R.id.level, SystemUtil.isEmpty(item.getPropertyLevel()));

            }
            else {
                // With a single price, that entry is shown, and the unit is "元/" followed by its
                // product unit name.
                if ("0".equals(item.getIsDiscount())){
                    helper.setText(R.id.amount,
                            String.format("%.2f", item.getProductPriceList().get(0).getAmount()));
                }else if ("1".equals(item.getIsDiscount())){
                    helper.setText(R.id.amount,
                            String.format("%.2f", item.getProductPriceList().get(0).getDiscountAmount()));
                }
                helper.setText(R.id.name, item.getProductName())
                        .setText(R.id.receiptTimes, "接单" + item.getReceiptTimes() + "次")
                        .setText(R.id.unit, "元/"+item.getProductPriceList().get(0).getProductUnitName())
                        .setText(R.id.level,item.getPropertyLevel())
                        .setGone(R.id.level, SystemUtil.isEmpty(item.getPropertyLevel()));
            }

        }

        // The layout's tag remembers the icon name, so a recycled view already showing the same
        // icon skips the Glide load. The tag stores the bare icon, while the load uses the URL
        // prefix plus the icon.
        Object tag = layout.getTag();
        if (tag == null || !tag.equals(icon)) {
            GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getIcon(), image);
            layout.setTag(icon);
        }

        helper.getView(R.id.xia_dan).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (submitorder != null) submitorder.Submitorder(item, "");

            }
        });

    }

    public MediaPlayer getmPlayer() {
        return mPlayer;
    }

    public void setSubmitorder(FuWuJiNengAdapter.Submitorder submitorder) {
        this.submitorder = submitorder;
    }

    /**
     * Item ids equal adapter positions, so a row's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes only the item; the order button calls the submitorder field instead, with its
     * two-argument type.
     */
    public interface Submitorder {
        void Submitorder(ProductListBean item);
    }

}
