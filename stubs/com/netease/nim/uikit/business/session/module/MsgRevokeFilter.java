// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Decides which taken-back messages are left alone. */
public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
