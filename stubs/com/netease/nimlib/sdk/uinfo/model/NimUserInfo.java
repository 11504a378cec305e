// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.uinfo.model;

import java.util.HashMap;
import java.util.Map;

/** A user's name, avatar and extension as this process knows them. */
public class NimUserInfo implements UserInfo {
    private final String account;
    private String name;
    private String avatar;
    private final Map<String, Object> extensionMap = new HashMap<>();

    public NimUserInfo(String account) {
        this.account = account;
        this.name = account;
        this.avatar = "";
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
