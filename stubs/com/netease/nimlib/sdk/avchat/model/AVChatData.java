// Stand-in for the NetEase IM SDK's AVChat (old audio/video rooms), used by the older room code: a plain stand-in, no audio.
package com.netease.nimlib.sdk.avchat.model;

/** The call joined (the app reads nothing from it). */
public class AVChatData {
}
