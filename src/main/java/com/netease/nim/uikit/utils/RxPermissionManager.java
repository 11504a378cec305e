/*
 * Requests fixed groups of runtime permissions for the chat room, audio and storage through
 * RxPermissions. It reports one combined result to an RxPermissionConsumer. Each public method
 * only picks its group and passes it to request, which subscribes and turns the single granted
 * flag into success or failure.
 */
package com.netease.nim.uikit.utils;

import android.Manifest;

import com.luck.picture.lib2.permissions.RxPermissions;

/**
 * 动态权限申请
 */
public class RxPermissionManager {

    /**
     * 进入聊天室需要的权限：麦克风、电话状态、存储
     */
    public static void requestChatRoomPermissions(RxPermissions rxPermissions, RxPermissionConsumer consumer) {
        request(rxPermissions, consumer,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 录音需要的权限：麦克风，录音文件写入存储
     */
    public static void requestAudioPermissions(RxPermissions rxPermissions, RxPermissionConsumer consumer) {
        request(rxPermissions, consumer,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 读写存储的权限
     */
    public static void requestStorageGePermissions(RxPermissions rxPermissions, RxPermissionConsumer consumer) {
        request(rxPermissions, consumer,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * One answer for the whole group: success only when every permission is granted.
     */
    private static void request(RxPermissions rxPermissions, RxPermissionConsumer consumer, String... permissions) {
        // RxPermissions emits one Boolean for the whole group, which is true only when every
        // listed permission was granted.
        rxPermissions.request(permissions).subscribe(granted -> {
            // A null consumer still triggers the system request, and the result is simply dropped.
            if (consumer == null) {
                return;
            }
            if (granted) {
                consumer.success();
            } else {
                consumer.failure();
            }
        });
    }
}
