/*
 * Root activity base that checks, on every creation, whether the app finished its normal startup.
 * If it did not, the code removes any voice-room floating window, re-initialises the app and
 * closes this activity.
 */
package com.dd373.game.base;

import android.os.Bundle;

import com.dd373.game.App;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class MostBasicActivity extends RxAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: app has finished normal initialization
        if ( App.APP_STATUS != 1 ) {
            //在Activity onCreate中检测彻底退出时的语音房信息，若有则删除
            if ( ChatManagerUtils.getChatManagerUtils().getFloatingImp() != null ) {
                if ( ChatManagerUtils.getChatManagerUtils().getFloatingImp() != null ) {
                    ChatManagerUtils.getChatManagerUtils().getFloatingImp().remove();
                }
            }
            // The activity is closed right after this, yet a subclass's onCreate still goes on to
            // run on an activity that is already finishing.
            App.reInitApp();
            finish();
        }
    }
}
