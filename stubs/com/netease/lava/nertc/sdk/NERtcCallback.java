// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry:
// the engine's basic event interface, with the callbacks the app's NERtc callback classes implement.
package com.netease.lava.nertc.sdk;

/**
 * Channel and user events of the audio engine. NERtcEx delivers them on the main thread.
 */
public interface NERtcCallback {

    /**
     * A join ended. The engine calls this four-value form; by default it passes the result on to
     * the three-value form, which callbacks written without the uid override instead.
     */
    default void onJoinChannel(int result, long channelId, long elapsed, long uid) {
        onJoinChannel(result, channelId, elapsed);
    }

    default void onJoinChannel(int result, long channelId, long elapsed) {
    }

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onDisconnect(int reason);

    void onClientRoleChange(int oldRole, int newRole);
}
