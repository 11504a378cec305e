/*
 * Binds each product into a list row with a voice-clip button, the lowest price and its discount
 * or activity markers, an icon and an order button. One MediaPlayer is shared by all rows, so only
 * one clip plays at a time. Tapping a row's voice button marks that item as playing and every
 * other item as not playing, restarts the player with that item's URL, and redraws all rows so
 * each animation follows its item's isPlay flag. The fields mix, postion, mActivityList and
 * animationDrawable are scratch state that each convert call overwrites, so they describe only the
 * row bound last. setReceiveOrderStatus redraws all rows so every order button switches between
 * active and dimmed.
 */
package com.dd373.game.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.VoiceButton;
import com.netease.nim.uikit.bean.ActivityListBean;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.ShadowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FuWuJiNengAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {
    /**
     * The single player reused for every row's clip; getmPlayer exposes it to code outside the
     * adapter.
     */
    MediaPlayer mPlayer;
    /**
     * Index into the current item's price list of the entry whose amount equals mix; when several
     * entries tie, the last one wins.
     */
    private int postion = -1;
    AnimationDrawable animationDrawable;
    /**
     * Lowest amount among the current item's price entries, e.g. amounts 30, 20, 20 give mix 20
     * and postion 2.
     */
    private double mix = 0;
    /**
     * Any value other than "1" dims the order button and gives it a click handler that does
     * nothing.
     */
    private String receiveOrderStatus = "1";//1为可以接受，默认可以接受
    /**
     * Activity entries merged from every price entry of the row being bound; cleared at the start
     * of each row's price block.
     */
    private List<ActivityListBean> mActivityList = new ArrayList<>();
    /**
     * Example: with flag true, layout position 3 maps to data index 2.
     */
    boolean flag;//为true时列表位置需减一
    /**
     * When true, the whole order area (sl_xia_dan) is hidden.
     */
    boolean isMyself;//是否是自己

    public FuWuJiNengAdapter(int layoutResId, @Nullable List<ProductListBean> data, boolean flag,boolean isMyself) {
        super(layoutResId, data);
        this.flag = flag;
        this.isMyself = isMyself;


        // Created once and set to the music stream; each clip reuses it through reset and
        // setDataSource.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListBean item) {
        VoiceButton voiceButton = helper.getView(R.id.voicebutton);
        // Seeds mix with the first entry's amount so the minimum search below starts from a real
        // value; with no entries mix keeps the previous row's value, but the price block is
        // skipped.
        if (item.getProductPriceList() != null && item.getProductPriceList().size() != 0) {
            mix = item.getProductPriceList().get(0).getAmount();
        }

        TextView textView = voiceButton.getTextTime();
        ImageView voice_image = voiceButton.getVoiceImage();
        textView.setText(item.getVoiceLength() + "\"");
        ShadowLayout shadowLayout = helper.getView(R.id.sl_xia_dan);
        // Both branches start their animation list; the chosen drawable depends only on the item's
        // isPlay flag set by the click handler below.
        if (item.isPlay()) {
            voice_image.setImageResource(R.drawable.voicebutton_animlist);
            animationDrawable = (AnimationDrawable) voice_image.getDrawable();
            animationDrawable.start();
        } else {
            voice_image.setImageResource(R.drawable.voicebutton_animlist_idle);
            animationDrawable = (AnimationDrawable) voice_image.getDrawable();
            animationDrawable.start();
        }

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    // Walks every item so that only the tapped one ends up with isPlay true; with
                    // flag set, the tapped data index is the layout position minus one.
                    for (int i = 0; i < getData().size(); i++) {
                        if (i == helper.getLayoutPosition() - 1) {
                            getData().get(i).setPlay(true);
                            try {
                                // reset returns the shared player to idle so a new source can be
                                // set even while another clip plays; prepareAsync returns at once
                                // and playback begins in onPrepared.
                                mPlayer.reset();
                                mPlayer.setDataSource(item.getUrlPrefix() + item.getVoicePath());
                                mPlayer.prepareAsync();
                                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mPlayer.start();
                                    }
                                });

                                // When the clip ends the player is reset and this item's flag
                                // cleared, and a redraw switches its animation back to idle.
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        mPlayer.stop();
                                        mPlayer.reset();
                                        item.setPlay(false);
                                        notifyDataSetChanged();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("test", "media 出现异常:" + e.toString());
                                item.setPlay(false);
                            }
                        } else {
                            getData().get(i).setPlay(false);
                        }

                    }
                } else {
                    for (int i = 0; i < getData().size(); i++) {
                        // Same flow as the branch above, but layout positions equal data indices
                        // here.
                        if (i == helper.getLayoutPosition()) {
                            getData().get(i).setPlay(true);
                            try {
                                mPlayer.reset();
                                mPlayer.setDataSource(item.getUrlPrefix() + item.getVoicePath());
                                mPlayer.prepareAsync();
                                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mPlayer.start();
                                    }
                                });

                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        mPlayer.stop();
                                        mPlayer.reset();
                                        item.setPlay(false);

                                        notifyDataSetChanged();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("test", "media 出现异常:" + e.toString());
                                item.setPlay(false);
                            }
                        } else {
                            getData().get(i).setPlay(false);
                        }

                    }
                }
                // One redraw after all flags are updated, so the tapped row animates and the
                // others go idle.
                notifyDataSetChanged();
            }

        });

        View view = helper.getView(R.id.item_layout);
        ImageView imageView = (ImageView) helper.getView(R.id.image);
        ImageView imageView1 = (ImageView) helper.getView(R.id.iv_type);
        String icon = item.getIcon();
        String type = "";
        // Everything up to the name and level texts runs only when the item has at least one price
        // entry; otherwise this call doesn't update those views.
        if (item.getProductPriceList() != null && item.getProductPriceList().size() != 0) {
            for (int i = 0; i < item.getProductPriceList().size(); i++) {
                if (item.getProductPriceList().get(i).getAmount() < mix) {
                    mix = item.getProductPriceList().get(i).getAmount();
                }
            }

            // isFree becomes "1" if any price entry's isFree is "1", otherwise stays "0".
            String isFree = "0";
            mActivityList.clear();
            for (int i = 0; i < item.getProductPriceList().size(); i++) {
                if (mix == item.getProductPriceList().get(i).getAmount()) {
                    postion = i;
                }
                if(item.getProductPriceList().get(i).getIsFree().equals("1")){
                    isFree = item.getProductPriceList().get(i).getIsFree();
                }

                List<ActivityListBean> activityList = item.getProductPriceList().get(i).getActivityList();
                if (activityList != null && activityList.size() > 0){
                    mActivityList.addAll(activityList);
                }
            }

            // type ends as the last non-empty activity type in the merged list, or "" when none
            // has one.
            for(int i = 0; i < mActivityList.size(); i++){
                if (!TextUtil.isEmpty(mActivityList.get(i).getType())){
                    type = mActivityList.get(i).getType();
                }
            }

            // isDiscount "0": no discount badge; activity type "201" shows a fixed "1.00", any
            // other case shows the lowest amount with two decimals (19.5 becomes "19.50"); type
            // "202" also shows the iv_type icon.
            if ("0".equals(item.getIsDiscount())){
                helper.getView(R.id.te_hui).setVisibility(View.GONE);

                if (mActivityList != null && mActivityList.size() > 0){
                    if (type.equals("201")){
                        helper.setText(R.id.amount, "1.00");
                    } else {
                        helper.setText(R.id.amount,
                                String.format("%.2f", item.getProductPriceList().get(postion).getAmount()));
                    }

                    if (type.equals("202")) {
                        imageView1.setVisibility(View.VISIBLE);
                    } else {
                        imageView1.setVisibility(View.GONE);
                    }
                } else {
                    helper.setText(R.id.amount,
                            String.format("%.2f", item.getProductPriceList().get(postion).getAmount()));
                    imageView1.setVisibility(View.GONE);
                }
            } else if ("1".equals(item.getIsDiscount())){
                imageView1.setVisibility(View.GONE);

                double te_hui_price = item.getProductPriceList().get(postion).getDiscountRate();
                helper.setVisible(R.id.te_hui, true).setText(R.id.te_hui, StringUtils.discount(te_hui_price));
                helper.setText(R.id.amount,
                        String.format("%.2f", item.getProductPriceList().get(postion).getDiscountAmount()));
            }

            // The first-order label is shown only when some price entry is free.
            if(isFree.equals("1")){
                helper.getView(R.id.tv_first_order).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_first_order).setVisibility(View.GONE);
            }





            // The level label is set, then hidden when the level text is empty.
            helper.setText(R.id.name, item.getProductName())
                    .setText(R.id.receiptTimes, "接单" + item.getReceiptTimes() + "次")
                    .setText(R.id.unit, "元起")
                    .setText(R.id.level, item.getPropertyLevel())
                    .setGone(R.id.level, SystemUtil.isEmpty(item.getPropertyLevel()));
        }

        // The item_layout tag holds the icon string last loaded into this view, so rebinding the
        // same icon skips a reload; a null or different tag triggers a new load.
        Object tag = view.getTag();
        if (tag == null || !tag.equals(icon)) {
            GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getIcon(), imageView);
            view.setTag(icon);
        }

        // A user's own products get no order button.
        if (isMyself){
            shadowLayout.setVisibility(View.GONE);
        } else {
            shadowLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = helper.getView(R.id.xia_dan);
            // When orders are accepted, a tap passes the item and the row's activity type to the
            // Submitorder callback, if one is set.
            if (receiveOrderStatus.equals("1")){
                relativeLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rect_bg_e33c64_with_160_hei_60_cor_30));
                // A local copy because the anonymous listener can only capture an effectively
                // final variable.
                String finalType = type;
                relativeLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        if (submitorder != null) {
                            submitorder.Submitorder(item, finalType);
                        }
                    }
                });
            } else {
                // The empty listener replaces any active listener a recycled row may still carry,
                // so a dimmed button does nothing on tap.
                relativeLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rect_bg_33e33c64_with_160_hei_60_cor_30));
                relativeLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                    }
                });

            }

        }
    }

    public MediaPlayer getmPlayer() {
        return mPlayer;
    }

    /**
     * The item id is simply the adapter position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Receives the product whose order button was tapped and its activity type, which is "" when
     * no activity has a type.
     */
    public interface Submitorder {
        void Submitorder(ProductListBean productListBean, String type);
    }

    public Submitorder submitorder;


    public void setSubmitorder(Submitorder submitorder) {
        this.submitorder = submitorder;
    }

    public String getReceiveOrderStatus() {
        return receiveOrderStatus;
    }

    /**
     * Redraws all rows so every order button picks up the new status.
     */
    public void setReceiveOrderStatus(String receiveOrderStatus) {
        this.receiveOrderStatus = receiveOrderStatus;
        notifyDataSetChanged();
    }
}
