/*
 * Shows matched escorts as swipeable cards and plays each one's voice clip through a single shared
 * MediaPlayer. The escort list comes from the launching intent. When the screen is built, the
 * first entry's clip is played and its product id is kept. Each later page selection replaces the
 * clip, the duration label, the counter text and the product id. A speaker toggle mutes or
 * restores the volume, and submit passes the current card's product id to the real-name order
 * check.
 */
package com.dd373.game.home;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.home.cardpage.CardPagerAdapter;
import com.dd373.game.home.cardpage.EscortBeanItem;
import com.dd373.game.home.cardpage.ShadowTransformer;
import com.dd373.game.utils.GlobalRealNameAuthentication;
import com.dd373.game.weight.AudioWaveView;

import java.io.IOException;
import java.util.ArrayList;

public class MatchSuccessActivity extends BaseActivity {

    ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * Created once in initView and reused for every clip through reset; released in onDestroy.
     */
    private MediaPlayer mPlayer;

    private TextView mTvDesc;
    private TextView tvSubmit;
    ImageView ivOn;
    /**
     * Mirrors the speaker icon: true means volume 0.9, false means muted; it starts true to match
     * a freshly created player.
     */
    private boolean isPlay = true;
    /**
     * Product id of the card now shown; updated on every page change and read by the submit
     * button.
     */
    private String productId;
    TextView tvTimes;
    private AudioWaveView audioview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatManagerUtils.getChatManagerUtils().getFloatingImp();
    }

    @Override
    public void initView() {

        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        Intent intent = getIntent();
        // The list must hold at least one item, because index 0 is read below without a check.
        ArrayList<EscortBeanItem> escortBeans = intent.getParcelableArrayListExtra("escortBeans");

        mCardAdapter = new CardPagerAdapter(this);
        mCardAdapter.addCardItem(escortBeans);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        ivOn = (ImageView) findViewById(R.id.iv_on);
        tvTimes = (TextView) findViewById(R.id.tv_time);
        audioview = (AudioWaveView) findViewById(R.id.audioview);
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(true, mCardShadowTransformer);
        mCardShadowTransformer.enableScaling(true);
        // The page-change listener is added after the adapter, so the first card's clip, product
        // id and length are set up here by hand.
        playAudio( escortBeans.get(0).getUrlPrefix() + escortBeans.get(0).getFilePath());
        productId = escortBeans.get(0).getProductId();
        // With one card there is nothing to swipe, so the counter is hidden; otherwise it starts
        // at 1, e.g. "1/3" for three cards.
        if (escortBeans.size() == 1){
            mTvDesc.setVisibility(View.GONE);
        }else {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText("左右滑动切换陪玩师（1/"+escortBeans.size()+"）");
        }
        tvTimes.setText(escortBeans.get(0).getVoiceLength()+"s");
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                playAudio( escortBeans.get(position).getUrlPrefix() + escortBeans.get(position).getFilePath());
                tvTimes.setText(escortBeans.get(position).getVoiceLength()+"s");
                productId = escortBeans.get(position).getProductId();
                // position is zero-based, so selecting the third of five cards shows "3/5".
                mTvDesc.setText("左右滑动切换陪玩师（" +(position+1)+ "/"+escortBeans.size()+"）");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

        ivOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isPlay, the icon and the volume together, so the three stay in
                // step.
                if (isPlay) {
                    ivOn.setImageResource(R.mipmap.ic_off_speaker);
                    isPlay = false;
                    CloseVolume();
                } else {
                    ivOn.setImageResource(R.mipmap.ic_on_speaker);
                    isPlay = true;
                    OpenVolume();
                }
            }
        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whichever product id the last page selection stored.
                GlobalRealNameAuthentication.placeOrderRealNameAuth(MatchSuccessActivity.this, productId);
            }
        });
    }


    /**
     * 关闭声音
     */
    public void CloseVolume() {
        // Volume 0 mutes without stopping playback, so the clip and the waveform keep running.
        mPlayer.setVolume(0.0f, 0.0f);
    }

    /**
     * 打开声音
     */
    public void OpenVolume() {
        //声音范围>=0.0f && <=1.0f
        mPlayer.setVolume(0.9f, 0.9f);
    }


    /**
     * 停止语音播放
     */
    public void stopAudio() {
        // Acts only while a clip is actually playing; an idle player is left as it is.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
            audioview.stop();
        }
    }

    /**
     * 播放录音
     */
    public void playAudio(String str) {
        audioview.start();
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        try {
            // reset returns the player to idle, so a new data source can be set whether the player
            // was paused, finished or never used.
            mPlayer.reset();
            mPlayer.setDataSource(str);
            // prepareAsync returns at once; playback starts in the prepared callback below.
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
                    // After a clip ends, the player is reset, so the next playAudio starts from
                    // idle.
                    mPlayer.stop();
                    mPlayer.reset();
                    audioview.stop();
                }
            });
        } catch (IOException e) {
            // A source that cannot be set is only logged; nothing is played.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatManagerUtils.getChatManagerUtils().getFloatingImp();
        // Stop and reset are done only if a clip is playing; release always runs, freeing the
        // player's resources.
        if (null != mPlayer) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.reset();
            }
            mPlayer.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_success;
    }
}
