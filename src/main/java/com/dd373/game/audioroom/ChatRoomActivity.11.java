package com.dd373.game.audioroom;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.bean.EventMusicMessage;
import com.dd373.game.bean.Song;
import com.dd373.game.utils.LoadingUtil;
import com.dd373.game.weight.ChatRoomMusicLinearLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {


    private LinearLayout llMusicPlay;
    ImageView ivMusicPlay;
    private ChatRoomMusicLinearLayout llChatMusic;


    public List<Song> getMusicList() {
        return llChatMusic.getMusic();
    }


    /**
     * Position codes: -1 stops playback, -2 refreshes the list,
     * -3 replaces the list and hides the play bar, anything else plays that position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventMusicMessage message) {
        // EventBus delivers this on the main thread (ThreadMode.MAIN), so the views can be changed
        // directly.
        if (message.getPos() == -1) {
            llChatMusic.stopMusic();
        } else if (message.getPos() == -2) {
            List<Song> list = message.getList();
            llChatMusic.setData(list);
            llChatMusic.refreshMusicLsit();
        } else if (message.getPos() == -3) {
            List<Song> list = message.getList();
            llChatMusic.setData(list);
            llChatMusic.stopMusic();
            llChatMusic.refreshMusicLsit();
            llMusicPlay.setVisibility(View.GONE);
            // Only clears when an animation is attached to the icon.
            if (ivMusicPlay.getAnimation() != null) {
                ivMusicPlay.clearAnimation();
            }
        } else {
            // Any value other than -1, -2 or -3, including other negatives, reaches here and is
            // used as the play position without a range check.
            int pos = message.getPos();
            List<Song> list = message.getList();
            llChatMusic.setData(list);
            llChatMusic.playMusicBackWithPos(pos);
            // Only a play event shows the bar; -2 leaves its visibility unchanged.
            llMusicPlay.setVisibility(View.VISIBLE);
            LoadingUtil.rotateAnim(ivMusicPlay);
        }
    }

    @Override
    public void onError(ApiException e, String message) {

    }

}
