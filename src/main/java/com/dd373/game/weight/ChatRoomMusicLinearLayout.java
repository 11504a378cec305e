/*
 * Implements a chat room music panel that loads a playlist from a server request, shows the
 * current song, and plays tracks by mixing audio into an NERtc call. Construction inflates the
 * layout, binds views, wires listeners and fires the request; the response lands in onNext, which
 * rebuilds the song list and the adapter. Each play, pause, stop, next or previous action calls
 * NERtcEx audio mixing. It then mirrors the result into the Song flags, the play icon, the shared
 * ChatRoomManagerUtils state and the host's OnClickListen callbacks. currentPlayIndex picks the
 * song, and isFirstPlay decides between starting fresh and resuming.
 */
package com.dd373.game.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dd373.game.R;
import com.dd373.game.adapter.ChatRoomLinearLayoutAdapter;
import com.dd373.game.audioroom.custom.ChatRoomManagerUtils;
import com.dd373.game.bean.Song;
import com.dd373.game.utils.MusicUtils;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.httpapi.ChatRoomMusicApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler and as the HTTP listener, so request results arrive in onNext and
 * onError.
 */
public class ChatRoomMusicLinearLayout extends LinearLayout implements View.OnClickListener, HttpOnNextListener {


    private TextView tvName;
    private TextView tvAuther;
    private ImageView ivClose;
    private ImageView ivList;
    private ImageView ivStop;
    private ImageView ivLast;
    private ImageView ivPlay;
    private ImageView ivNext;
    private SeekBar seekBar;
    private LinearLayout llClose;
    private Context context;
    private LinearLayout llList;
    private LinearLayout llAll;
    private ListView lvData;
    private ImageView ivCloseList;
    private HttpManager httpManager;
    private ChatRoomMusicApi musicApi;
    /**
     * Current playlist; the adapter, initEvent and every play method index into it with
     * currentPlayIndex. setData replaces the reference, and onNext clears and refills whatever
     * list is held at that moment.
     */
    private List<Song> list;
    /**
     * Local songs appended after the server songs in onNext; only the single-argument constructor
     * fills it, and the other constructors leave it empty.
     */
    private List<Song> tempList;
    /**
     * True when the next play of the current song must call startAudioMixing; false means a paused
     * mix exists and resumeAudioMixing is used instead. stopMusic sets it back to true.
     */
    private boolean isFirstPlay;
    private ChatRoomLinearLayoutAdapter musicAdapter;
    private float volume;
    /**
     * Index of the current song in list, mirrored into ChatRoomManagerUtils by the next, previous
     * and position methods. playMusicWithPos and playMusicBackWithPos expect callers to pass an
     * index within the list.
     */
    private int currentPlayIndex;
    private OnClickListen onClickListen;

    public ChatRoomMusicLinearLayout(Context context) {
        super(context);
        musicApi = new ChatRoomMusicApi();
        list = new ArrayList<>();
        tempList = new ArrayList<>();
        isFirstPlay = true;
        volume = 0.3f;
        currentPlayIndex = 0;
        // Replaces the empty list made just above with the local music data from MusicUtils; the
        // XML constructors do not take this step.
        tempList = MusicUtils.getMusicData(context);
        this.context = context;
        onCreate(context);
    }

    public ChatRoomMusicLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        musicApi = new ChatRoomMusicApi();
        list = new ArrayList<>();
        tempList = new ArrayList<>();
        isFirstPlay = true;
        volume = 0.3f;
        currentPlayIndex = 0;
        this.context = context;
        onCreate(context);
    }

    public ChatRoomMusicLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        musicApi = new ChatRoomMusicApi();
        list = new ArrayList<>();
        tempList = new ArrayList<>();
        isFirstPlay = true;
        volume = 0.3f;
        currentPlayIndex = 0;
        this.context = context;
        onCreate(context);
    }

    /**
     * Order matters: views must be bound before initData attaches listeners and before initEvent
     * writes the song name. inflate attaches the layout to this panel.
     */
    private void onCreate(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_room_music_ll, this);
        initView(view);
        initData();
        initEvent();
    }

    public int getCurrentPlayIndex() {
        return currentPlayIndex;
    }

    /**
     * Restores a playing state for an index chosen elsewhere, without touching NERtc. It marks the
     * song selected and playing, shows the pause icon, and clears isFirstPlay so the next play tap
     * resumes instead of restarting. An index at or past list.size() is stored, but nothing else
     * changes.
     */
    public void setCurrentPlayIndex(int currentPlayIndex) {
        this.currentPlayIndex = currentPlayIndex;
        if (list.size() > currentPlayIndex) {
            tvName.setText(list.get(currentPlayIndex).getSong().trim());
            tvAuther.setText(list.get(currentPlayIndex).getSinger().trim());
            ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
            list.get(currentPlayIndex).setSelect(true);
            list.get(currentPlayIndex).setPlaying(true);
            isFirstPlay =  false;
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView(View view) {

        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvAuther = (TextView) view.findViewById(R.id.tv_auther);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivList = (ImageView) view.findViewById(R.id.iv_list);
        ivStop = (ImageView) view.findViewById(R.id.iv_stop);
        ivLast = (ImageView) view.findViewById(R.id.iv_last);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        ivNext = (ImageView) view.findViewById(R.id.iv_next);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        // Because inflate attached the layout to this view, this.findViewById searches the same
        // tree as view.findViewById.
        llClose = (LinearLayout) findViewById(R.id.ll_close);
        llList = (LinearLayout) findViewById(R.id.ll_list);
        llAll = (LinearLayout) findViewById(R.id.ll_all);
        lvData = (ListView) findViewById(R.id.lv_data);
        ivCloseList = (ImageView) findViewById(R.id.iv_close_list);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        ivClose.setOnClickListener(this);
        ivList.setOnClickListener(this);
        ivStop.setOnClickListener(this);
        ivLast.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        llClose.setOnClickListener(this);
        ivCloseList.setOnClickListener(this);
        // Swallow touches so they don't pass through the panel
        llAll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The seek bar works on a 0 to 100 scale, which is what setSeekBar values are read
        // against.
        seekBar.setProgress(0);
        seekBar.setMax(100);
        // The seek bar only displays progress and cannot be dragged
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The cast requires the panel to be built with an Activity context, otherwise a
        // ClassCastException is thrown. Passing this as the listener routes the response to onNext
        // and a failure to onError.
        httpManager = new HttpManager(this, (Activity) context);
        musicApi.setShowProgress(false);
        // Sends the playlist request with no progress dialog; each call of initData, including the
        // one in setData, sends it again.
        httpManager.doHttpDeall(musicApi);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stopping before onFinishClick means the host hears of it only after mixing has ended
            // and the song flags are cleared. ll_close below only reports onCloseClick and leaves
            // playback running.
            case R.id.iv_close:
                stopMusic();
                if (onClickListen != null) {
                    onClickListen.onFinishClick();
                }
                break;
            case R.id.iv_list:
                llList.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_stop:
                stopMusic();
                refreshMusicLsit();
                break;
            case R.id.iv_last:
                playLastMusic();
                refreshMusicLsit();
                break;
            case R.id.iv_play:
                playOrPauseMusic();
                refreshMusicLsit();
                break;
            case R.id.iv_next:
                playNextMusic();
                refreshMusicLsit();
                break;
            case R.id.ll_close:
                if (onClickListen != null) {
                    onClickListen.onCloseClick();
                }
                break;
            case R.id.iv_close_list:
                llList.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Builds the adapter on the first call and afterwards only hands it the current list. The row
     * click listener is set again on every call, replacing the previous one. A tapped row goes
     * through playMusicWithPos, which toggles the current song or switches to another.
     */
    private void setAdapterData() {
        if (musicAdapter == null) {
            musicAdapter = new ChatRoomLinearLayoutAdapter(context, list);
            lvData.setAdapter(musicAdapter);
            musicAdapter.notifyDataSetChanged();
            lvData.invalidate();
        } else {
            musicAdapter.setData(list);
        }
        musicAdapter.setOnClickListener(new ChatRoomLinearLayoutAdapter.OnClickListener() {
            @Override
            public void onClcik(int pos) {

                playMusicWithPos(pos);
                refreshMusicLsit();
            }
        });
    }

    /**
     * Stops mixing unconditionally and sets isFirstPlay, so the next play starts the track from
     * the beginning rather than resuming. Song flags, the shared play flag and the seek bar are
     * reset only when the list has songs, and the index itself is kept.
     */
    public void stopMusic() {
        NERtcEx.getInstance().stopAudioMixing();
        isFirstPlay = true;
        ivPlay.setImageResource(R.mipmap.chat_room_music_play);
        if (list.size() > 0) {
            list.get(currentPlayIndex).setPlaying(false);
            list.get(currentPlayIndex).setSelect(false);
            ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
            seekBar.setProgress(0);
            refreshMusicLsit();
        }
    }

    public ImageView getPlayIcon() {
        return ivPlay;
    }

    /**
     * Hands the same list back to the adapter so it redraws the flags changed by a play action;
     * does nothing until onNext has created the adapter.
     */
    public void refreshMusicLsit() {
        if (musicAdapter != null) {
            musicAdapter.setData(list);
        }
    }

    /**
     * Pauses only when the current song is marked playing, keeping it selected so the list still
     * highlights it. Unlike the pause branch of playOrPauseMusic, it leaves the shared play flag
     * in ChatRoomManagerUtils unchanged.
     */
    public void PauseMusic() {
        if (list.size() > currentPlayIndex) {
            if (list.get(currentPlayIndex).isPlaying()) {
                NERtcEx.getInstance().pauseAudioMixing();
                ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                list.get(currentPlayIndex).setSelect(true);
                list.get(currentPlayIndex).setPlaying(false);
                if (onClickListen != null) {
                    onClickListen.onStopPlay();
                }
            }
        }
    }

    /**
     * Toggles the current song: a playing song is paused; otherwise isFirstPlay picks between
     * startAudioMixing for a fresh start and resumeAudioMixing for a paused one.
     */
    public void playOrPauseMusic() {
        if (list.size() > currentPlayIndex) {
            if (list.get(currentPlayIndex).isPlaying()) {
                NERtcEx.getInstance().pauseAudioMixing();
                ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                list.get(currentPlayIndex).setSelect(true);
                list.get(currentPlayIndex).setPlaying(false);
                ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
                if (onClickListen != null) {
                    onClickListen.onStopPlay();
                }
            } else {
                // Flags, icon, shared play flag and onStartPlay are all set before
                // startAudioMixing runs; on a nonzero return only the song's playing flag is
                // reverted.
                if (isFirstPlay) {
                    ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                    list.get(currentPlayIndex).setSelect(true);
                    list.get(currentPlayIndex).setPlaying(true);
                    isFirstPlay = false;
                    ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
                    if (onClickListen != null) {
                        onClickListen.onStartPlay();
                    }
                    NERtcCreateAudioMixingOption resultOption = getResultOption(list.get(currentPlayIndex));
                    if (NERtcEx.getInstance().startAudioMixing(resultOption) == 0) {

                    } else {
                        list.get(currentPlayIndex).setSelect(true);
                        list.get(currentPlayIndex).setPlaying(false);
                    }
                } else {
                    ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                    list.get(currentPlayIndex).setSelect(true);
                    list.get(currentPlayIndex).setPlaying(true);
                    ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
                    if (onClickListen != null) {
                        onClickListen.onStartPlay();
                    }
                    // Resume is attempted after the panel already shows playing; a nonzero return
                    // reverts only the song's playing flag.
                    if (NERtcEx.getInstance().resumeAudioMixing() != 0) {
                        list.get(currentPlayIndex).setSelect(true);
                        list.get(currentPlayIndex).setPlaying(false);
                    }
                }
            }
        }


    }

    /**
     * Returns the live list, so changes the caller makes affect the panel and the adapter.
     */
    public List<Song> getMusic() {
        return list;
    }

    public void closeList() {
        if (llList.getVisibility() == View.VISIBLE) {
            llList.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the current mix and clears its flags, then advances with wrap-around: with 5 songs,
     * index 4 becomes (4 + 1) % 5 = 0. The new index goes to ChatRoomManagerUtils before playback
     * starts. Flags, icon and callbacks are set only after startAudioMixing reports its result.
     */
    public void playNextMusic() {
        resetForNextPlay();
        // resetForNextPlay has already stopped mixing, so an empty list leaves nothing playing.
        if (list.isEmpty()) {
            return;
        }
        currentPlayIndex = (currentPlayIndex + 1) % list.size();
        ChatRoomManagerUtils.getChatRoomManagerUtils().setCurrentPlayIndex(currentPlayIndex);

        tvName.setText(list.get(currentPlayIndex).getSong().trim());
        tvAuther.setText(list.get(currentPlayIndex).getSinger().trim());
        NERtcCreateAudioMixingOption resultOption = getResultOption(list.get(currentPlayIndex));
        if (NERtcEx.getInstance().startAudioMixing(resultOption) == 0) {
            list.get(currentPlayIndex).setSelect(true);
            list.get(currentPlayIndex).setPlaying(true);
            ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
            ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
            if (onClickListen != null) {
                onClickListen.onStartPlay();
            }
        } else {
            list.get(currentPlayIndex).setSelect(true);
            list.get(currentPlayIndex).setPlaying(false);
            ivPlay.setImageResource(R.mipmap.chat_room_music_play);
            ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
            ToastHelper.showToast(context, "播放下一首失败");
            if (onClickListen != null) {
                onClickListen.onStopPlay();
            }
        }
    }

    /**
     * Steps back with wrap-around: with 5 songs, index 0 jumps to 4 and index 3 becomes (3 - 1) %
     * 5 = 2. Unlike playNextMusic, it marks the song playing and calls onStartPlay before starting
     * the mix. It then undoes this and calls onStopPlay if startAudioMixing returns nonzero.
     */
    public void playLastMusic() {
        resetForNextPlay();
        if (list.isEmpty()) {
            return;
        }
        if (currentPlayIndex == 0) {
            currentPlayIndex = list.size() - 1;
        } else {
            currentPlayIndex = (currentPlayIndex - 1) % list.size();
        }
        ChatRoomManagerUtils.getChatRoomManagerUtils().setCurrentPlayIndex(currentPlayIndex);
        tvName.setText(list.get(currentPlayIndex).getSong().trim());
        tvAuther.setText(list.get(currentPlayIndex).getSinger().trim());
        list.get(currentPlayIndex).setSelect(true);
        list.get(currentPlayIndex).setPlaying(true);
        ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
        ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
        if (onClickListen != null) {
            onClickListen.onStartPlay();
        }
        NERtcCreateAudioMixingOption resultOption = getResultOption(list.get(currentPlayIndex));
        if (NERtcEx.getInstance().startAudioMixing(resultOption) == 0) {

        } else {
            list.get(currentPlayIndex).setSelect(true);
            list.get(currentPlayIndex).setPlaying(false);
            ivPlay.setImageResource(R.mipmap.chat_room_music_play);
            ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
            ToastHelper.showToast(context, "播放上一首失败");
            if (onClickListen != null) {
                onClickListen.onStopPlay();
            }
        }

    }

    /**
     * Handles a tap on a list row, and sends the tapped index to ChatRoomManagerUtils first,
     * whatever happens next. Tapping the current song toggles it like the play button. Tapping
     * another song stops the current mix, moves currentPlayIndex there and starts that song fresh.
     */
    public void playMusicWithPos(int pos) {
        ChatRoomManagerUtils.getChatRoomManagerUtils().setCurrentPlayIndex(pos);
        if (pos == currentPlayIndex) {
            if (list.get(currentPlayIndex).isPlaying()) {
                NERtcEx.getInstance().pauseAudioMixing();
                ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                list.get(currentPlayIndex).setSelect(true);
                list.get(currentPlayIndex).setPlaying(false);
                ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
                if (onClickListen != null) {
                    onClickListen.onStopPlay();
                }
            } else {
                // Here the flags and icon change only after startAudioMixing returns 0, unlike
                // playOrPauseMusic, which sets them first.
                if (isFirstPlay) {
                    NERtcCreateAudioMixingOption resultOption = getResultOption(list.get(pos));
                    if (NERtcEx.getInstance().startAudioMixing(resultOption) == 0) {
                        ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                        ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
                        list.get(currentPlayIndex).setSelect(true);
                        list.get(currentPlayIndex).setPlaying(true);
                        isFirstPlay = false;
                        if (onClickListen != null) {
                            onClickListen.onStartPlay();
                        }
                    } else {
                        list.get(currentPlayIndex).setSelect(true);
                        list.get(currentPlayIndex).setPlaying(false);
                    }
                } else {
                    if (NERtcEx.getInstance().resumeAudioMixing() == 0) {
                        ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                        ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
                        list.get(currentPlayIndex).setSelect(true);
                        list.get(currentPlayIndex).setPlaying(true);
                        if (onClickListen != null) {
                            onClickListen.onStartPlay();
                        }
                    } else {
                        list.get(currentPlayIndex).setSelect(true);
                        list.get(currentPlayIndex).setPlaying(false);
                    }
                }
            }
        } else {
            // The old song's flags are cleared before currentPlayIndex moves, because
            // resetForNextPlay works on the index as it stands.
            resetForNextPlay();
            currentPlayIndex = pos;

            tvName.setText(list.get(currentPlayIndex).getSong().trim());
            tvAuther.setText(list.get(currentPlayIndex).getSinger().trim());
            NERtcCreateAudioMixingOption resultOption = getResultOption(list.get(pos));
            if (NERtcEx.getInstance().startAudioMixing(resultOption) == 0) {
                list.get(currentPlayIndex).setSelect(true);
                list.get(currentPlayIndex).setPlaying(true);
                ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
                ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
                if (onClickListen != null) {
                    onClickListen.onStartPlay();
                }
            } else {
                list.get(currentPlayIndex).setSelect(true);
                list.get(currentPlayIndex).setPlaying(false);
                ivPlay.setImageResource(R.mipmap.chat_room_music_play);
                ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
                if (onClickListen != null) {
                    onClickListen.onStopPlay();
                }
            }
        }
    }

    /**
     * Always restarts the song at pos, even when it is the current one, and fires no OnClickListen
     * callbacks or toasts. The index is passed to ChatRoomManagerUtils after the attempt.
     */
    public void playMusicBackWithPos(int pos) {
        resetForNextPlay();
        currentPlayIndex = pos;
        tvName.setText(list.get(currentPlayIndex).getSong().trim());
        tvAuther.setText(list.get(currentPlayIndex).getSinger().trim());
        NERtcCreateAudioMixingOption resultOption = getResultOption(list.get(pos));
        if (NERtcEx.getInstance().startAudioMixing(resultOption) == 0) {
            list.get(currentPlayIndex).setSelect(true);
            list.get(currentPlayIndex).setPlaying(true);
            ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
            ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(true);
        } else {
            list.get(currentPlayIndex).setSelect(true);
            list.get(currentPlayIndex).setPlaying(false);
            ivPlay.setImageResource(R.mipmap.chat_room_music_play);
            ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
        }
        ChatRoomManagerUtils.getChatRoomManagerUtils().setCurrentPlayIndex(pos);
    }

    /**
     * Stops any mix, clears the current song's selected and playing flags, and shows the play
     * icon. It must run before currentPlayIndex changes, or the old song keeps its highlight;
     * isFirstPlay is left as is.
     */
    private void resetForNextPlay() {
        NERtcEx.getInstance().stopAudioMixing();
        if (list.size() > currentPlayIndex) {
            list.get(currentPlayIndex).setSelect(false);
            list.get(currentPlayIndex).setPlaying(false);
            ivPlay.setImageResource(R.mipmap.chat_room_music_play);
            ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Resolves currentPlayIndex from the list: the last song with its select flag set wins, e.g.
     * flags false, true, false, true give index 3. With none selected, the previous index is kept.
     * Only when the result is 0 and that song is selected is isFirstPlay cleared, so the play
     * button resumes instead of restarting.
     */
    private void initEvent() {
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        currentPlayIndex = i;
                    }
                }
                if (currentPlayIndex == 0) {
                    if (list.get(currentPlayIndex).isSelect()) {
                        isFirstPlay = false;
                        list.get(currentPlayIndex).setSelect(true);
                    }
                }

                tvName.setText(list.get(currentPlayIndex).getSong().trim());
                tvAuther.setText(list.get(currentPlayIndex).getSinger().trim());
            }
        }

    }

    /**
     * Progress is on the 0 to 100 scale set in initData; the seek bar clamps values outside it.
     */
    public void setSeekBar(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Holds the given list by reference, resolves the index from its select flags, and reruns
     * initData, which reattaches listeners and sends the playlist request again. When that
     * response carries songs, onNext clears this same list and refills it.
     */
    public void setData(List<Song> list) {
        this.list = list;
        initEvent();
        initData();
    }

    /**
     * Expects statusCode "0" at the top and resultCode "0" inside statusData; only then, and only
     * for a non-empty resultData array, is the list rebuilt. Every status path ends in initEvent
     * and setAdapterData, so the adapter is created even when the server reports an error code. A
     * JSONException, such as a missing statusCode, skips both.
     */
    @Override
    public void onNext(String resulte, String method) {
        JSONObject object = null;
        try {
            object = new JSONObject(resulte);
            String statusCode = object.getString("statusCode");
            if ("0".equals(statusCode)) {
                JSONObject jsonObject = object.getJSONObject("statusData");
                String resultCode = jsonObject.getString("resultCode");
                if ("0".equals(resultCode)) {
                    JSONArray array = jsonObject.optJSONArray("resultData");
                    if (array.length() > 0) {
                        // Clearing only when new songs arrived keeps the existing list if
                        // resultData is empty.
                        list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            Song song = new Song();
                            song.setPlaying(false);
                            song.setSelect(false);
                            song.setSong(array.optJSONObject(i).optString("musicName"));
                            song.setSinger(array.optJSONObject(i).optString("singerName"));
                            // musicLength is multiplied by 1000, e.g. 180 becomes 180000.
                            song.setDuration(array.optJSONObject(i).optInt("musicLength") * 1000);
                            // The path handed to audio mixing is urlPrefix followed directly by
                            // musicPath, with nothing inserted between them.
                            song.setPath(array.optJSONObject(i).optString("urlPrefix") + array.optJSONObject(i).optString("musicPath"));
                            song.setLocalMusic(false);
                            list.add(song);
                        }
                        // Local songs always come after the server songs, so their indexes start
                        // at the number of server songs.
                        list.addAll(tempList);
                    }
                    initEvent();
                    setAdapterData();
                } else {
                    initEvent();
                    setAdapterData();
                }
            } else {
                initEvent();
                setAdapterData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored; if onNext has not run yet, the adapter stays null and refreshMusicLsit
     * does nothing.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    public void setOnClickListen(OnClickListen onClickListen) {
        this.onClickListen = onClickListen;
    }

    /**
     * Callbacks to the host: onCloseClick from the ll_close area, and onFinishClick after the
     * close icon has stopped the music. onStartPlay and onStopPlay fire when a play action changes
     * the playback state.
     */
    public interface OnClickListen {
        void onCloseClick();

        void onFinishClick();

        void onStartPlay();

        void onStopPlay();
    }

    /**
     * Builds mixing options for one song: its path, played locally and sent to the call, both at
     * volume 25 from (int)(0.25 * 100), and played once with loopCount 1.
     */
    public NERtcCreateAudioMixingOption getResultOption(Song song) {


        NERtcCreateAudioMixingOption option = new NERtcCreateAudioMixingOption();
        option.path = song.getPath();
        option.playbackEnabled = true;
        option.playbackVolume = (int) (0.25 * 100);
        option.sendEnabled = true;
        option.sendVolume = (int) (0.25 * 100);
        option.loopCount = 1;

        return option;
    }
}
