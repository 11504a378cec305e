/*
 * Shows a bottom music control panel: the current song name and singer, a play or pause icon,
 * previous and next buttons, and seek bars for music volume, recording volume and playback
 * progress. The panel registers itself as the ChatRoomPopMusicCallback on the shared room music
 * manager, so playMusicCallback feeds refreshData. It registers again on every attach and clears
 * the registration on detach only if it still holds it. Volume changes are written back to the
 * manager when the finger lifts. A progress drag is turned into an NERtc audio mixing position,
 * and the song list label opens ChatRoomMusicListPop.
 */
package com.dd373.game.audioroom.weight.pop;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.interfaces.ChatRoomPopMusicCallback;
import com.dd373.game.bean.Song;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.weight.seekbar.BubbleSeekBar;
import com.netease.lava.nertc.sdk.NERtcEx;

import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class ChatRoomMusicPop extends BasePopupWindow implements ChatRoomPopMusicCallback {

    private Activity mContext;

    private TextView tvSongName;
    private TextView tvSongAuthor;
    private TextView tvSongList;
    private ImageView ivPlay;
    private ImageView ivPrevious;
    private ImageView ivNext;
    private BubbleSeekBar bsbMusicProgress;
    private BubbleSeekBar bsbPeopleSound;
    private BubbleSeekBar bsbMusicSound;
    private TextView tvPeopleNum;
    private TextView tvMusicNum;

    public ChatRoomMusicPop(Activity activity) {
        super(activity);
        this.mContext = activity;
        setContentView(R.layout.layout_chatroom_music_pop);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View contentView) {
        initView(contentView);
    }

    private void initView(View contentView) {
        tvSongName = contentView.findViewById(R.id.tv_song_name);
        tvSongAuthor = contentView.findViewById(R.id.tv_song_author);
        tvSongList = contentView.findViewById(R.id.tv_song_list);
        ivPlay = contentView.findViewById(R.id.iv_play);
        ivPrevious = contentView.findViewById(R.id.iv_previous);
        ivNext = contentView.findViewById(R.id.iv_next);
        bsbMusicProgress = contentView.findViewById(R.id.bsb_music_progress);
        bsbPeopleSound = contentView.findViewById(R.id.bsb_people_sound);
        bsbMusicSound = contentView.findViewById(R.id.bsb_music_sound);
        tvPeopleNum = contentView.findViewById(R.id.tv_people_sound_num);
        tvMusicNum = contentView.findViewById(R.id.tv_music_sound_num);

        // Registers a callback immediately. On attach it is replaced by the panel itself, which is
        // the instance the detach check compares against.
        ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setChatRoomPopMusicCallback(this::playMusicCallback);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Each attach re-registers this panel in place of any other callback and redraws
                // the song and icon from the manager's current state. A panel shown again
                // therefore catches up on changes made while it was hidden.
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setChatRoomPopMusicCallback(ChatRoomMusicPop.this);
                refreshData(ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlaySong(),ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().isPlay());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A newer panel may have registered itself meanwhile; only this panel's own
                // registration is cleared.
                if (ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getChatRoomPopMusicCallback() == ChatRoomMusicPop.this) {
                    ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setChatRoomPopMusicCallback(null);
                }
            }
        });

        // Sets the starting icon: icon_chatroom_pop_play while playing and icon_chatroom_pop_pause
        // otherwise, the same mapping refreshData uses.
        if(ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().isPlay()){
            ivPlay.setImageResource(R.mipmap.icon_chatroom_pop_play);
        } else {
            ivPlay.setImageResource(R.mipmap.icon_chatroom_pop_pause);
        }

        ivPlay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Play/pause, previous and next only forward to the manager. The icon and song
                // text change when playMusicCallback runs, not in these handlers.
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayPauseMusic();
            }
        });

        ivPrevious.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayPrevious();
            }
        });

        ivNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayNext();
            }
        });

        tvSongList.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ChatRoomMusicListPop musicListPop = new ChatRoomMusicListPop(mContext);
                // The first child of the content frame is taken as the activity's root layout, and
                // its pixel height becomes the y offset. For example, a root 1800 px tall gives
                // showPopupWindow(0, 1800). requireNonNull fails at once if the activity has no
                // window.
                ViewGroup parent = Objects.requireNonNull(mContext.getWindow()).getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
                ViewGroup viewGroup = (ViewGroup) parent.getChildAt(0);
                int h = viewGroup.getHeight();
                musicListPop.showPopupWindow(0,h);

            }
        });

        // Fills the song name, singer and icon from the manager before any callback arrives.
        refreshData(ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlaySong(),ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().isPlay());

        int musicSound = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayMusicSound();
        // The music volume slider and its label show the same raw value. The manager is updated
        // only on finger lift, because onProgressChanged is empty.
        bsbMusicSound.setProgress(musicSound);
        tvMusicNum.setText(String.valueOf(musicSound));
        bsbMusicSound.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                tvMusicNum.setText(String.valueOf(i));
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setPlayMusicSound(i);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        int peopleSound = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getRecordingSignalVolume();
        bsbPeopleSound.setProgress(peopleSound);
        // The recording volume label shows a quarter of the stored value using integer division,
        // so 200 shows 50 and 203 also shows 50.
        tvPeopleNum.setText(String.valueOf(peopleSound/4));
        bsbPeopleSound.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // The value passed to the manager stays unscaled; only the label is divided by 4.
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setRecordingSignalVolume(i);
                tvPeopleNum.setText(String.valueOf(i/4));
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        int musicProgress = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getMusicProgress();
        // Starts from the progress that setSeekBar last stored in the manager.
        bsbMusicProgress.setProgress(musicProgress);
        //拉动音乐进度触发
        bsbMusicProgress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                //根据混音总时长和拖动的百分比算出播放位置并跳转
                long progress = (long) (NERtcEx.getInstance().getAudioMixingDuration() * (i/100f));
                NERtcEx.getInstance().setAudioMixingPosition(progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

    }

    private void refreshData(Song playSong, boolean play) {
        // A null song leaves the previous name and singer text in place, and only the icon is
        // updated.
        if(playSong != null){
            tvSongName.setText(playSong.getSong());
            tvSongAuthor.setText(playSong.getSinger());
        }
        if(play){
            ivPlay.setImageResource(R.mipmap.icon_chatroom_pop_play);
        } else {
            ivPlay.setImageResource(R.mipmap.icon_chatroom_pop_pause);
        }
    }

    public void setSeekBar(int progress){
        // The views are bound only in onViewCreated, so calls made before then are ignored.
        // Otherwise the bar moves and the value is saved in the manager, which is where a newly
        // built panel reads its starting progress.
        if(bsbMusicProgress != null){
            bsbMusicProgress.setProgress(progress);
            ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setMusicProgress(progress);
        }
    }

    @Override
    public void playMusicCallback(Song song, boolean isPlay) {
        // Reached through the manager's registered callback; refreshData does the work.
        refreshData(song,isPlay);
    }
}
