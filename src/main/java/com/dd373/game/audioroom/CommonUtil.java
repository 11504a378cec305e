package com.dd373.game.audioroom;

/**
 * Helpers of the AVChat-based room.
 */
public class CommonUtil {

    /**
     * Name of an audio output device as reported in AVChatStateObserver.onAudioDeviceChanged:
     * 0 speaker, 1 wired headset, 2 earpiece, 3 bluetooth headset; any other value is unknown.
     */
    public static String audioDeviceToName(int device) {
        switch (device) {
            case 0:
                return "扬声器";
            case 1:
                return "有线耳机";
            case 2:
                return "听筒";
            case 3:
                return "蓝牙耳机";
            default:
                return "未知设备";
        }
    }
}
