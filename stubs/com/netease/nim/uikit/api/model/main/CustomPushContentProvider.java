// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/** Gives the push text and payload of a message sent. */
public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
