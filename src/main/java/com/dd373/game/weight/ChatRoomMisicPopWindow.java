/*
 * Shows a full-width popup of chat-room music controls and drives audio mixing through the shared
 * AVChatManager instance. The constructor loads the song list from MusicUtils, binds the views,
 * sets up the window, then picks which song the labels and play icon show. If no song is marked
 * selected, it marks the first one. The Song objects in list carry select and playing flags that
 * the constructor and onClick both read and write. In onClick, play, pause, resume and stop calls
 * change the icon and flags according to the SDK results, and isFristPlay decides whether play
 * starts mixing from a file or resumes it.
 */
package com.dd373.game.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.SimpleAVChatStateObserver;
import com.dd373.game.bean.Song;
import com.dd373.game.utils.MusicUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMisicPopWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "CustomPopWindow";
    private ImageView ivClose;
    private ImageView ivList;
    private ImageView ivStop;
    private ImageView ivLast;
    private ImageView ivNext;
    private LinearLayout llClose;
    private ImageView ivPlay;
    private View view;
    private TextView tvName;
    private TextView tvAuther;
    private SeekBar seekBar;
    /**
     * Songs from MusicUtils; the play button acts on the song marked selected, and that song's
     * playing flag picks which icon is shown.
     */
    private List<Song> list = new ArrayList<>();
    /**
     * True until startAudioMixing succeeds, and set back to true by the stop button, so the next
     * play starts mixing from the file again instead of resuming.
     */
    private boolean isFristPlay = true;
    private AVChatStateObserver stateObserver;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ChatRoomMisicPopWindow(final Activity context, AVChatStateObserver stateObserver) {
        super(context);
        this.stateObserver = stateObserver;
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //加载弹出框的布局
        view = inflater.inflate(R.layout.view_chat_room_music_pop, null);

        this.itemClick = itemClick;
        // context must be set before initPopWindow runs below, because backgroundAlpha reads it to
        // reach the activity window.
        this.context = context;
        // This replaces the empty initial list; a null or empty result falls to the else branch
        // below, which disables the playback buttons.
        list = MusicUtils.getMusicData(context);

        AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
        int currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        Log.e("=============>>","max==>>" + maxVolume + "\n=====cur==>>>"+currentVolume);


        // initView has to run before the label and icon code below, since that code writes to the
        // views it looks up.
        initView();
        initPopWindow();
        if (list != null && list.size() > 0) {
            int num = 0;
            // Every selected song rewrites the labels and icon, so with several selected the last
            // one wins while num counts them all; for example, songs 0 and 2 selected leaves song
            // 2 shown and num at 2.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    tvName.setText(list.get(i).getSong());
                    tvAuther.setText(list.get(i).getSinger());
                    if (list.get(i).isPlaying()) {
                        ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                    } else {
                        ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                    }
                    num++;
                }
            }
            // With no song selected, song 0 becomes the selection, so the play button has a song
            // to act on.
            if (num == 0) {
                list.get(0).setSelect(true);
                tvName.setText(list.get(0).getSong());
                tvAuther.setText(list.get(0).getSinger());
                if (list.get(0).isPlaying()) {
                    ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                } else {
                    ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                }
            }
        } else {
            // Only the playback buttons lose clickability here; ivList and llClose still receive
            // clicks.
            ivClose.setClickable(false);
            ivLast.setClickable(false);
            ivPlay.setClickable(false);
            ivNext.setClickable(false);
            ivStop.setClickable(false);
        }

        // Observer that only logs when mixing finishes; it changes neither the play icon nor any
        // song's playing flag.
        SimpleAVChatStateObserver simpleObserver = new SimpleAVChatStateObserver() {


            @Override
            public void onAudioMixingEvent(int event) {
                super.onAudioMixingEvent(event);
                // 3104: 伴音播放结束
                if (event== 3104){
                    Log.e("===========>>>","finish");
                }
            }

        };
        // Passing true registers the observer with the SDK so it receives the mixing events.
        AVChatManager.getInstance().observeAVChatState(simpleObserver, true);
    }

    private View.OnClickListener itemClick;
    private Activity context;

    public void onAudioMixingEvent(int event) {
    }

    /**
     * Looks up the controls in the inflated layout and routes their clicks to onClick; iv_close
     * and iv_list get listeners but have no case there, so their clicks fall to default and do
     * nothing.
     */
    private void initView() {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvAuther = (TextView) view.findViewById(R.id.tv_auther);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivList = (ImageView) view.findViewById(R.id.iv_list);
        ivStop = (ImageView) view.findViewById(R.id.iv_stop);
        ivLast = (ImageView) view.findViewById(R.id.iv_last);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        ivNext = (ImageView) view.findViewById(R.id.iv_next);
        llClose = (LinearLayout) view.findViewById(R.id.ll_close);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);

        ivClose.setOnClickListener(this);
        ivList.setOnClickListener(this);
        ivStop.setOnClickListener(this);
        ivLast.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        llClose.setOnClickListener(this);
    }

    /**
     * Makes the inflated view a full-width, content-height popup that takes focus and closes on an
     * outside touch, and dims the activity behind it to alpha 0.5.
     */
    private void initPopWindow() {
        //设置contentView
        setContentView(view);
        //设置弹框的宽度为全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        backgroundAlpha(context, 0.5f);

    }


    /**
     * 设置背景半透明
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.iv_play:
                // Takes the first song in list whose select flag is set.
                Song song = null;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        song = list.get(i);
                        break;
                    }
                }
                Log.e("=========>>", song.getPath());
                // Each branch changes the icon and the playing flag only when its SDK call returns
                // true, so a failed pause, start or resume leaves the display as it was.
                if (song.isPlaying()) { // 如果是在播放  那么暂停
                    if (AVChatManager.getInstance().pauseAudioMixing()) {
                        ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                        song.setPlaying(false);
                    }
                } else if (isFristPlay) { //如果是第一次播放
                    // Mixing starts from the path of the selected song at volume 0.2f; only a
                    // successful start clears isFristPlay.
                    if (AVChatManager.getInstance().startAudioMixing(song.getPath(), false, false, 0, 0.2f)) {
                        ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                        song.setPlaying(true);
                        isFristPlay = false;
                    }
                } else if (AVChatManager.getInstance().resumeAudioMixing()) {
                    ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                    song.setPlaying(true);
                }

                break;
            // Stops mixing and resets the icon, the songs' playing flags and isFristPlay.
            case R.id.iv_stop:
                AVChatManager.getInstance().stopAudioMixing();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlaying(false);
                }
                ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                isFristPlay = true;
                break;
            // Previous and next only pause or resume the current mix; they change neither the
            // selected song nor the icon nor any flag.
            case R.id.iv_last:
                AVChatManager.getInstance().pauseAudioMixing();
                break;
            case R.id.iv_next:
                AVChatManager.getInstance().resumeAudioMixing();
                break;
            default:
                break;
        }
    }

}
