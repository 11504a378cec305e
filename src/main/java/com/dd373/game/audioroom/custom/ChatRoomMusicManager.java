/*
 * Keeps the room's background-music playlist and drives playback through the NERtc audio-mixing
 * engine. Songs come from two lists: onlineList, filled asynchronously from the music API, and
 * LocalList, loaded from SharedPreferences at construction or rebuilt by a device scan. getAllSong
 * joins them into allList, and position indexes that combined list. Next, previous, jump and
 * play/pause each stop or pause the engine, build an option from the current volume, and on a zero
 * result code update isPlay and notify whichever of the three callbacks are set.
 */
package com.dd373.game.audioroom.custom;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dd373.game.App;
import com.dd373.game.audioroom.interfaces.BackgroundMusicActivityCallback;
import com.dd373.game.audioroom.interfaces.ChatRoomMusicCallback;
import com.dd373.game.audioroom.interfaces.ChatRoomPopMusicCallback;
import com.dd373.game.bean.Song;
import com.dd373.game.utils.MusicUtils;
import com.dd373.game.utils.TextUtil;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.nim.uikit.httpapi.ChatRoomMusicApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播间音乐管理
 */
public class ChatRoomMusicManager {

    public ChatRoomMusicCallback chatRoomMusicCallback;
    public ChatRoomPopMusicCallback chatRoomPopMusicCallback;
    public BackgroundMusicActivityCallback backgroundMusicActivityCallback;
    /**
     * The song last read from allList at the current position and handed to the engine or to the
     * pop callback.
     */
    private Song playSong;

    /**
     * In the combined order online songs come first, then local ones, so refilling onlineList
     * shifts the index of every local song.
     */
    public List<Song> onlineList = new ArrayList<>();
    public List<Song> LocalList = new ArrayList<>();
    public List<Song> allList = new ArrayList<>();
    /**
     * Used as both the playback and the send volume for new mixes; 40 is the value the constructor
     * and updateOriginData restore.
     */
    public int playMusicSound = 40;
    public int musicProgress = 0;
    public int recordingSignalVolume ;//录音音量
    /**
     * Index into allList, not into either source list.
     */
    private int position = 0;
    /**
     * Flipped only after the engine returns 0, so it reflects the last successful engine call.
     */
    private boolean isPlay = false;

    public ChatRoomMusicManager() {
        playMusicSound = 40;
        musicProgress = 0;
        recordingSignalVolume = 400;
        // Only the persisted local list is loaded here; online songs arrive only after
        // getListMusicData completes.
        getLocalMusicData();
    }

    /**
     * Resets play state and volumes to the constructor defaults but leaves the song lists
     * untouched and makes no engine call, so a running mix keeps its old volume.
     */
    public void updateOriginData() {
        position = 0;
        isPlay = false;
        playMusicSound = 40;
        musicProgress = 0;
        recordingSignalVolume = 400;
    }

    /**
     * 获取所有音乐
     */
    public List<Song> getAllSong() {
        // allList is cleared and refilled on every call, so a reference a caller already holds
        // changes contents too. For example, 3 online plus 2 local songs give online indices 0–2
        // and local indices 3–4.
        if (!allList.isEmpty()) {
            allList.clear();
        }
        allList.addAll(onlineList);
        allList.addAll(LocalList);
        return allList;
    }

    public Song getPlaySong(){
        allList=getAllSong();
        Song song=null;

        // Returns null instead of throwing when the index is at or past the end, e.g. position 5
        // with 5 songs.
        if (allList.size()>position){
            song=allList.get(position);
        }
        return song;
    }
    public Song getPlaySong(int position){
        allList=getAllSong();
        Song song=null;

        if (allList.size()>position){
            song=allList.get(position);
        }
        return song;
    }

    /**
     * 获取本地保存的音乐
     */
    public void getLocalMusicData() {
        // Stored as a JSON array under the key localMusic, which getScanningLocalMusicData writes.
        String localMusicListStr = (String) SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("localMusic", "");
        if (!TextUtil.isEmpty(localMusicListStr)) {
            // Replaces the list object; when nothing is stored, the existing empty list is kept.
            LocalList = JSON.parseArray(localMusicListStr, Song.class);
        }
    }

    /**
     * 获取本地编辑扫描到的音乐并保存到本地
     */
    public void getScanningLocalMusicData(Activity mActivity) {
        // Clearing first makes the scan result replace the previous local songs instead of adding
        // to them; an empty scan persists an empty array.
        LocalList.clear();
        List<Song> songList = MusicUtils.getMusicData(mActivity);
        LocalList.addAll(songList);
        String localMusicListStr = JSON.toJSONString(LocalList);
        SharedPreferencesHelper.getIntance(mActivity).put("localMusic", localMusicListStr);
        // Rebuilds allList so positions match the new local songs before the activity callback
        // refreshes.
        getAllSong();
        if (backgroundMusicActivityCallback != null)
            backgroundMusicActivityCallback.changBackgroundMusic();
    }

    /**
     * 获取网络音乐
     */
    public void getListMusicData() {
        ChatRoomMusicApi musicApi = new ChatRoomMusicApi();
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // onlineList is only changed there. On error the failure is printed and the list is left
        // as it was.
        musicApi.getObservable(HttpManager.getBaseRetrofit(musicApi)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // onlineList is replaced only when statusCode and resultCode are both "0" and
                    // resultData is a non-empty array; any other response keeps the previous
                    // online songs.
                    if ("0".equals(jsonObject.getString("statusCode"))) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("statusData");
                        if ("0".equals(jsonObjectData.getString("resultCode"))) {
                            JSONArray jsonArray = jsonObjectData.optJSONArray("resultData");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                onlineList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Song song = new Song();
                                    song.setPlaying(false);
                                    song.setSelect(false);
                                    song.setSong(jsonArray.optJSONObject(i).optString("musicName"));
                                    song.setSinger(jsonArray.optJSONObject(i).optString("singerName"));
                                    // musicLength is taken as seconds and stored as milliseconds,
                                    // e.g. 215 becomes 215000; a missing value gives 0.
                                    song.setDuration(jsonArray.optJSONObject(i).optInt("musicLength") * 1000);
                                    // The playback URL is the prefix and the path joined directly,
                                    // with no separator added.
                                    song.setPath(jsonArray.optJSONObject(i).optString("urlPrefix") + jsonArray.optJSONObject(i).optString("musicPath"));
                                    song.setLocalMusic(false);
                                    onlineList.add(song);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Reached when statusCode, statusData or resultCode is missing; the online
                    // list then stays unchanged.
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 播放下一首
     */
    public void getPlayNext() {
        // Does nothing at the last song and does not wrap around: with 5 songs and position 4, the
        // check 5 > 5 fails.
        if (getAllSong().size() > (position + 1)) {
            // Position moves before the engine call, so it stays on the new song even when
            // starting fails and only the toast is shown.
            position += 1;
            // The current mix is stopped first so the new song replaces it instead of overlapping.
            NERtcEx.getInstance().stopAudioMixing();
            playSong=getPlaySong(position);
            if (NERtcEx.getInstance().startAudioMixing(getResultOption(playSong)) == 0) {
                setPlay(true);
                if (chatRoomPopMusicCallback != null) {
                    chatRoomPopMusicCallback.playMusicCallback(playSong, isPlay);
                }
                if (chatRoomMusicCallback != null) {
                    chatRoomMusicCallback.playMusicCallback(isPlay);
                }
                if (backgroundMusicActivityCallback != null)
                    backgroundMusicActivityCallback.changBackgroundMusic();
            } else {
                IToast.show("伴音出错了");
            }
        }
    }
    /**
     * 播放指定位置音乐
     */
    public void getPlayPositionMusic(int position) {
        // Any index below the combined size is accepted; the parameter shadows the field, hence
        // this.position.
        if (getAllSong().size() > position ) {
            this.position = position;
            NERtcEx.getInstance().stopAudioMixing();
            playSong=getPlaySong(this.position);
            if (NERtcEx.getInstance().startAudioMixing(getResultOption(playSong)) == 0) {
                setPlay(true);
                if (chatRoomPopMusicCallback != null) {
                    chatRoomPopMusicCallback.playMusicCallback(playSong, isPlay);
                }
                if (chatRoomMusicCallback != null) {
                    chatRoomMusicCallback.playMusicCallback(isPlay);
                }
                if (backgroundMusicActivityCallback != null)
                    backgroundMusicActivityCallback.changBackgroundMusic();
            } else {
                IToast.show("伴音出错了");
            }
        }
    }


    /**
     * 播放上一首
     */
    public void getPlayPrevious() {
        // Stops at the first song; from position 0 nothing happens.
        if (position > 0) {
            position -= 1;
            NERtcEx.getInstance().stopAudioMixing();
            playSong=getPlaySong(position);
            if (NERtcEx.getInstance().startAudioMixing(getResultOption(playSong)) == 0) {
                setPlay(true);
                if (chatRoomPopMusicCallback != null) {
                    chatRoomPopMusicCallback.playMusicCallback(playSong, isPlay);
                }
                if (chatRoomMusicCallback != null) {
                    chatRoomMusicCallback.playMusicCallback(isPlay);
                }
                if (backgroundMusicActivityCallback != null)
                    backgroundMusicActivityCallback.changBackgroundMusic();
            } else {
                IToast.show("伴音出错了");
            }
        }
    }


    /**
     * 播放暂停
     */
    public void getPlayPauseMusic() {
        // On the start branch, nothing is started when there is no song at position.
        playSong = getPlaySong(position);
        int code;
        if (!isPlay) {
            // Unless getAudioMixingCurrentPosition returns 30005, the paused mix is resumed; on
            // 30005 the song at position is started again with a fresh option.
            if (NERtcEx.getInstance().getAudioMixingCurrentPosition() != 30005) {
                code = NERtcEx.getInstance().resumeAudioMixing();
            } else if (playSong != null) {
                code = NERtcEx.getInstance().startAudioMixing(getResultOption(playSong));
            } else {
                return;
            }
        } else {
            // A playing mix is paused, not stopped, so a later call can resume it.
            code = NERtcEx.getInstance().pauseAudioMixing();
        }
        if (code == 0) {
            // isPlay toggles only on success; a nonzero code leaves it unchanged and shows the
            // error toast.
            setPlay(!isPlay);
            setPosition(position);
            if (chatRoomPopMusicCallback != null) {
                chatRoomPopMusicCallback.playMusicCallback(playSong, isPlay);
            }
            if (chatRoomMusicCallback != null) {
                chatRoomMusicCallback.playMusicCallback(isPlay);
            }
            if (backgroundMusicActivityCallback != null)
                backgroundMusicActivityCallback.changBackgroundMusic();
        } else {
            IToast.show("伴音出错了");
        }
    }

    /**
     * 创建音乐播放属性option
     */
    public NERtcCreateAudioMixingOption getResultOption(Song song) {
        // song must be non-null, because its path is read directly.
        NERtcCreateAudioMixingOption option = new NERtcCreateAudioMixingOption();
        option.path = song.getPath();
        option.playbackEnabled = true;
        // Local playback and the sent stream use the same level, taken from playMusicSound when
        // the option is built.
        option.playbackVolume = playMusicSound;
        option.sendEnabled = true;
        option.sendVolume = playMusicSound;
        // The song plays once, and finishing it does not advance position here.
        option.loopCount = 1;
        return option;
    }

    public BackgroundMusicActivityCallback getBackgroundMusicActivityCallback() {
        return backgroundMusicActivityCallback;
    }

    public void setBackgroundMusicActivityCallback(BackgroundMusicActivityCallback backgroundMusicActivityCallback) {
        this.backgroundMusicActivityCallback = backgroundMusicActivityCallback;
    }

    public ChatRoomMusicCallback getChatRoomMusicCallback() {
        return chatRoomMusicCallback;
    }

    public void setChatRoomMusicCallback(ChatRoomMusicCallback chatRoomMusicCallback) {
        this.chatRoomMusicCallback = chatRoomMusicCallback;
    }

    public ChatRoomPopMusicCallback getChatRoomPopMusicCallback() {
        return chatRoomPopMusicCallback;
    }

    public void setChatRoomPopMusicCallback(ChatRoomPopMusicCallback chatRoomPopMusicCallback) {
        this.chatRoomPopMusicCallback = chatRoomPopMusicCallback;
    }

    public int getPlayMusicSound() {
        return playMusicSound;
    }

    public void setPlayMusicSound(int playMusicSound) {
        this.playMusicSound = playMusicSound;
        // Applies to the mix already running as well as to later ones built by getResultOption.
        NERtcEx.getInstance().setAudioMixingPlaybackVolume(playMusicSound);
        NERtcEx.getInstance().setAudioMixingSendVolume(playMusicSound);
    }

    /**
     * Only stored; nothing here applies it to the engine.
     */
    public void setMusicProgress(int progress) {
        this.musicProgress = progress;
    }

    public int getMusicProgress() {
        return musicProgress;
    }

    /**
     * 调节录音音量
     */
    public void setRecordingSignalVolume(int received) {
        recordingSignalVolume = received;
        // The value goes to the engine unchanged. The constructor and updateOriginData set 400 but
        // only store it, without calling the engine.
        NERtcEx.getInstance().adjustRecordingSignalVolume(received);
    }

    public int getRecordingSignalVolume() {
        return recordingSignalVolume;
    }


}
