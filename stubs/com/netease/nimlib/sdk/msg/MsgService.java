// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.impl.IMMessageImpl;
import com.netease.nimlib.impl.RecentContactImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages sent are kept in memory and handed, as their receiver gets them, to the message
 * observers of this process. Custom attachments go through the registered parser on the way.
 */
public class MsgService {
    private MsgAttachmentParser parser;
    private final List<IMMessage> messages = new ArrayList<>();
    /** The account whose copy a stored P2P message is: the sender's (Out) or the receiver's (In). */
    private final Map<IMMessage, String> owners = new IdentityHashMap<>();

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (msg == null || TextUtils.isEmpty(msg.getSessionId())) {
            return NimCore.failed(NimCore.CODE_PARAM_ERROR);
        }
        if (account == null) {
            msg.setStatus(MsgStatusEnum.fail);
            return NimCore.failed(NimCore.CODE_EXCEPTION);
        }
        IMMessageImpl message = (IMMessageImpl) msg;
        message.setFromAccount(account);
        NimUserInfo me = NIMClient.getService(UserService.class).getUserInfo(account);
        message.setFromNick(me == null ? account : me.getName());
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        IMMessageImpl copy = message.receivedCopy(parseAttachment(message.getAttachment()));
        synchronized (messages) {
            if (!messages.contains(message)) {
                messages.add(message);
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    owners.put(message, account);
                    messages.add(copy);
                    owners.put(copy, message.getSessionId());
                }
            }
        }
        List<IMMessage> received = new ArrayList<>();
        received.add(copy);
        NIMClient.getService(MsgServiceObserve.class).receiveMessage.notify(received);
        return NimCore.success(null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (notification == null || TextUtils.isEmpty(notification.getSessionId())) {
            return NimCore.failed(NimCore.CODE_PARAM_ERROR);
        }
        if (account == null) {
            return NimCore.failed(NimCore.CODE_EXCEPTION);
        }
        // Sent to online users only (the config's default): a P2P notification reaches this phone only when it is
        // addressed to the account signed in here; one for another account goes to that account's own phone.
        if (notification.getSessionType() == SessionTypeEnum.P2P && !notification.getSessionId().equals(account)) {
            return NimCore.success(null);
        }
        // The object may be reused and changed by the sender: the receiver gets a copy.
        CustomNotification received = new CustomNotification();
        received.setSessionId(notification.getSessionId());
        received.setSessionType(notification.getSessionType());
        received.setFromAccount(notification.getFromAccount() == null ? account : notification.getFromAccount());
        received.setTime(System.currentTimeMillis());
        received.setContent(notification.getContent());
        NIMClient.getService(MsgServiceObserve.class).customNotification.notify(received);
        return NimCore.success(null);
    }

    /** One contact per conversation in the stored messages, the latest conversation first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Map<String, RecentContactImpl> contacts = new LinkedHashMap<>();
        synchronized (messages) {
            for (IMMessage message : messages) {
                if (!mine(message)) {
                    continue;
                }
                String key = message.getSessionType() + "/" + partner(message);
                RecentContactImpl contact = contacts.get(key);
                if (contact == null) {
                    contact = new RecentContactImpl(partner(message), message.getSessionType());
                    contacts.put(key, contact);
                }
                contact.setLastMsg(message);
            }
        }
        List<RecentContact> result = new ArrayList<RecentContact>(contacts.values());
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return NimCore.success(result);
    }

    /** Marks the incoming messages of the signed-in account's conversation with account as read. */
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (messages) {
            for (IMMessage message : messages) {
                if (mine(message) && message.getSessionType() == sessionType && TextUtils.equals(partner(message), account)
                        && message.getDirect() == MsgDirectionEnum.In) {
                    message.setStatus(MsgStatusEnum.read);
                }
            }
        }
    }

    /** A P2P message is the signed-in account's when it holds that account's copy; others are everyone's. */
    private boolean mine(IMMessage message) {
        String owner = owners.get(message);
        return owner == null || owner.equals(NIMClient.getService(AuthService.class).getAccount());
    }

    /** The other side of a P2P conversation: the sender of an incoming message, else the session. */
    private static String partner(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.P2P && message.getDirect() == MsgDirectionEnum.In
                ? message.getFromAccount() : message.getSessionId();
    }

    /** Takes the message (matched by uuid) out of the stored ones. */
    public void deleteMessage(IMMessage message) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(messages.get(i).getUuid(), message.getUuid())) {
                    owners.remove(messages.remove(i));
                }
            }
        }
    }

    /** The stored messages of one conversation, oldest first (used by the P2P session screen). */
    public List<IMMessage> queryMessages(String sessionId) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (messages) {
            for (IMMessage message : messages) {
                if (mine(message) && TextUtils.equals(partner(message), sessionId)) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** A custom attachment as a receiver reads it: its JSON through the app's parser. */
    public MsgAttachment parseAttachment(MsgAttachment attachment) {
        if (attachment == null || parser == null || attachment instanceof NotificationAttachment) {
            return attachment;
        }
        try {
            return parser.parse(attachment.toJson(false));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
