// Part of the stand-in for the app's HTTP server (see LocalServer): its in-memory store, loaded from seed.json;
// the endpoints read it and write to it (sign-ins, follows, orders, messages...). Nothing is kept on disk.
package com.dd373.game.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Store {
    private final JSONObject data;
    private final String urlPrefix;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int counter = 1000;

    Store(byte[] seed, String urlPrefix) {
        this.data = JSON.parseObject(new String(seed, StandardCharsets.UTF_8));
        this.urlPrefix = urlPrefix;
    }

    /** Where images are served: the value of the answers' urlPrefix fields. */
    public String urlPrefix() {
        return urlPrefix;
    }

    public synchronized JSONObject config() {
        JSONObject config = data.getJSONObject("config");
        if (config == null) {
            config = new JSONObject();
            data.put("config", config);
        }
        return config;
    }

    /** A list of the store by name (users, rooms, orders...), created empty when the seed has none. */
    public synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first record of the list whose key equals value, or null. */
    public synchronized JSONObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : list(list)) {
            JSONObject record = (JSONObject) o;
            if (value.equals(record.getString(key))) {
                return record;
            }
        }
        return null;
    }

    public JSONObject user(String id) {
        return find("users", "id", id);
    }

    /** The signed-in user of a token, or null. */
    public synchronized JSONObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        return user(tokens.get(token));
    }

    /** A new login token for the user. */
    public synchronized String signIn(String userId) {
        String token = randomText(32);
        tokens.put(token, userId);
        return token;
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    public synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String takeSmsCode(String phone) {
        return smsCodes.remove(phone);
    }

    /** An uploaded file, served under its path below urlPrefix. */
    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** The uploaded file at the path (below urlPrefix), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** A new id with the prefix, unique in this store. */
    public synchronized String nextId(String prefix) {
        return prefix + (++counter);
    }

    public synchronized String randomText(int length) {
        String digits = "0123456789abcdefghijklmnopqrstuvwxyz";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(digits.charAt(random.nextInt(digits.length())));
        }
        return b.toString();
    }

    public synchronized String randomDigits(int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
