// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The users this process knows: accounts that logged in, entered a chat room or were fetched.
 * A chat room entry gives the user its nick, avatar and extension.
 */
public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** The cached user, or null for an account never seen here. */
    public synchronized NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }

    /** Every account asked for is known afterwards; the users also go to the update observers. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                if (!TextUtils.isEmpty(account)) {
                    result.add(ensureUser(account));
                }
            }
        }
        if (!result.isEmpty()) {
            NIMClient.getService(UserServiceObserve.class).userInfoUpdate.notify(result);
        }
        return NimCore.success(result);
    }

    public synchronized NimUserInfo ensureUser(String account) {
        NimUserInfo info = users.get(account);
        if (info == null) {
            info = new NimUserInfo(account);
            users.put(account, info);
        }
        return info;
    }

    /** Takes a nick, avatar and extension a user showed (on entering a chat room) into the cache. */
    public void updateUser(String account, String name, String avatar, Map<String, Object> extension) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        NimUserInfo info = ensureUser(account);
        boolean changed = false;
        if (!TextUtils.isEmpty(name) && !name.equals(info.getName())) {
            info.setName(name);
            changed = true;
        }
        if (avatar != null && !avatar.equals(info.getAvatar())) {
            info.setAvatar(avatar);
            changed = true;
        }
        if (extension != null) {
            for (Entry<String, Object> entry : extension.entrySet()) {
                Object old = info.getExtensionMap().put(entry.getKey(), entry.getValue());
                changed |= old == null ? entry.getValue() != null : !old.equals(entry.getValue());
            }
        }
        if (changed) {
            List<NimUserInfo> list = new ArrayList<>();
            list.add(info);
            NIMClient.getService(UserServiceObserve.class).userInfoUpdate.notify(list);
        }
    }
}
