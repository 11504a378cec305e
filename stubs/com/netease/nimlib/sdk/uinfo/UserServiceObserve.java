// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    final NimCore.Observers<List<NimUserInfo>> userInfoUpdate = new NimCore.Observers<>();

    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        userInfoUpdate.register(observer, register);
    }
}
