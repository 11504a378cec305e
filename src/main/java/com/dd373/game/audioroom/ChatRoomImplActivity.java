/*
 * Sets up the chat room screen. On creation it keeps the display awake and applies the keyboard
 * layout workaround. It then reads the room id from the launching intent and fills a UserInfo with
 * the current user's name, avatar, level and id, taken from the chat SDK's user service. The
 * account looked up is the user id stored in shared preferences. initView builds an HttpManager
 * with this activity as its listener, and the activity's result callbacks are left empty.
 */
package com.dd373.game.audioroom;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.utils.AndroidBug5497Workaround;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.Map;

public class ChatRoomImplActivity extends BaseActivity implements HttpOnNextListener {


    private HttpManager httpManager;
    private String roomId;
    private UserInfo userInfo = new UserInfo();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag and mask are both FLAG_KEEP_SCREEN_ON, so only that bit is changed and the screen
        // stays on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //键盘弹起   activity  跟随弹起
        AndroidBug5497Workaround.assistActivity(this);
        initParams();
    }

    private void initParams() {
        // getStringExtra gives null when the intent carries no "roomId" extra.
        roomId = getIntent().getStringExtra("roomId");
        // The value stored under "userId" becomes the account whose profile is read; its
        // toString() result is what is passed on.
        getUserInfo(SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString(), roomId);
    }


    private void getUserInfo(String account, String roomId) {
        // The profile is read synchronously from the SDK's UserService, and its name, avatar and
        // extension map are copied into the fields below.
        NimUserInfo cacheInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        String nickName = cacheInfo.getName();
        String avatar = cacheInfo.getAvatar();
        Map<String, Object> extensionMap = cacheInfo.getExtensionMap();
        // Stays "" when the extension map is null, empty or has no "level" entry; otherwise it
        // takes that entry's value as a String.
        String level = "";
        if (extensionMap != null && !extensionMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
            }
        }
        userInfo.setAvatar(avatar);
        userInfo.setLevel(level);
        userInfo.setNickName(nickName);
        userInfo.setUserId(account);
    }


    @Override
    public void initView() {
        httpManager = new HttpManager(this, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_impl;
    }


    @Override
    public void onNext(String resulte, String method) {

    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
