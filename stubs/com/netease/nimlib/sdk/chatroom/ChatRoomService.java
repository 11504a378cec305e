// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.chatroom;

import android.text.TextUtils;

import com.netease.nimlib.impl.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat rooms kept in memory: a room comes to be when someone first enters it (who becomes its
 * creator; later entrants are guests) and keeps its members, messages, info, extension and mic
 * queue. Messages, member changes, queue changes and kick-outs go to ChatRoomServiceObserver.
 */
public class ChatRoomService {
    public static final int CODE_MUTED = 13004;
    public static final int CODE_NO_PERMISSION = 403;

    private final Map<String, Room> rooms = new HashMap<>();

    private static final class Room {
        final ChatRoomInfo info;
        final LinkedHashMap<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();

        Room(String roomId) {
            info = new ChatRoomInfo(roomId);
            info.setName(roomId);
        }

        ChatRoomMember online(String account) {
            ChatRoomMember member = account == null ? null : members.get(account);
            return member != null && member.isOnline() ? member : null;
        }

        int onlineCount() {
            int count = 0;
            for (ChatRoomMember member : members.values()) {
                if (member.isOnline()) {
                    count++;
                }
            }
            return count;
        }
    }

    private static String me() {
        return NIMClient.getService(AuthService.class).getAccount();
    }

    private synchronized Room room(String roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }

    /**
     * retryCount is ignored and entering is tried only once, whereas the SDK's enterChatRoomEx
     * retries entering up to that many times on failure.
     */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return enterChatRoom(data);
    }

    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = me();
        if (data == null || TextUtils.isEmpty(data.getRoomId())) {
            return NimCore.failed(NimCore.CODE_PARAM_ERROR);
        }
        if (account == null) {
            return NimCore.failed(NimCore.CODE_EXCEPTION);
        }
        Room room;
        ChatRoomMember member;
        synchronized (this) {
            room = rooms.get(data.getRoomId());
            if (room == null) {
                room = new Room(data.getRoomId());
                room.info.setCreator(account);
                rooms.put(data.getRoomId(), room);
            }
            member = room.members.get(account);
            if (member == null) {
                member = new ChatRoomMember(account);
                member.setMemberType(account.equals(room.info.getCreator()) ? MemberType.CREATOR : MemberType.GUEST);
                room.members.put(account, member);
            }
            member.setNick(TextUtils.isEmpty(data.getNick()) ? account : data.getNick());
            member.setAvatar(data.getAvatar());
            member.setExtension(data.getExtension());
            member.setOnline(true);
            member.setEnterTime(System.currentTimeMillis());
            room.info.setOnlineUserCount(room.onlineCount());
        }
        NIMClient.getService(UserService.class).updateUser(account, data.getNick(), data.getAvatar(), data.getExtension());
        sendNotification(room, NotificationType.ChatRoomMemberIn, member);
        return NimCore.success(new EnterChatRoomResultData(data.getRoomId(), room.info));
    }

    public void exitChatRoom(String roomId) {
        Room room = room(roomId);
        String account = me();
        ChatRoomMember member;
        synchronized (this) {
            member = room == null ? null : room.online(account);
            if (member == null) {
                return;
            }
            member.setOnline(false);
            room.info.setOnlineUserCount(room.onlineCount());
        }
        sendNotification(room, NotificationType.ChatRoomMemberExit, member);
    }

    /**
     * resend is ignored, so a resent message is handled exactly like a new one; the SDK uses this
     * flag to mark the retry of a failed send.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        if (msg == null) {
            return NimCore.failed(NimCore.CODE_PARAM_ERROR);
        }
        Room room = room(msg.getSessionId());
        ChatRoomMember sender;
        synchronized (this) {
            sender = room == null ? null : room.online(me());
        }
        if (sender == null) {
            msg.setStatus(MsgStatusEnum.fail);
            return NimCore.failed(NimCore.CODE_NOT_IN_ROOM);
        }
        if (sender.isMuted()) {
            msg.setStatus(MsgStatusEnum.fail);
            return NimCore.failed(CODE_MUTED);
        }
        ChatRoomMessageImpl message = (ChatRoomMessageImpl) msg;
        message.setFromAccount(sender.getAccount());
        message.setFromNick(sender.getNick());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(sender.getNick(), sender.getAvatar()));
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        // The sender's own receive observers don't hear it (the app lists its message on success);
        // the other members of the room read it from the room.
        synchronized (this) {
            room.messages.add(message);
        }
        return NimCore.success(null);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room room = room(roomId);
        if (room == null) {
            return NimCore.failed(NimCore.CODE_NOT_FOUND);
        }
        synchronized (this) {
            room.info.setOnlineUserCount(room.onlineCount());
        }
        // The room's own info object is handed out, so a caller that changes it changes the room;
        // the SDK gives back a separate object built from the server's reply.
        return NimCore.success(room.info);
    }

    /**
     * ONLINE_NORMAL: the online members with a fixed role; GUEST: the online guests. Both the
     * latest entered first, entered before time (0 = now), at most limit of them.
     */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
                                                                   int limit) {
        Room room = room(roomId);
        if (room == null) {
            return NimCore.failed(NimCore.CODE_NOT_FOUND);
        }
        List<ChatRoomMember> result = new ArrayList<>();
        synchronized (this) {
            for (ChatRoomMember member : room.members.values()) {
                boolean guest = member.getMemberType() == MemberType.GUEST;
                if (member.isOnline() && guest == (type == MemberQueryType.GUEST)
                        && (time <= 0 || member.getEnterTime() < time)) {
                    result.add(member);
                }
            }
        }
        Collections.sort(result, new Comparator<ChatRoomMember>() {
            @Override
            public int compare(ChatRoomMember a, ChatRoomMember b) {
                return Long.compare(b.getEnterTime(), a.getEnterTime());
            }
        });
        if (limit > 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, limit));
        }
        return NimCore.success(result);
    }

    /** The members (online or not) of the room among the accounts asked for. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room room = room(roomId);
        if (room == null) {
            return NimCore.failed(NimCore.CODE_NOT_FOUND);
        }
        List<ChatRoomMember> result = new ArrayList<>();
        synchronized (this) {
            if (accounts != null) {
                for (String account : accounts) {
                    ChatRoomMember member = account == null ? null : room.members.get(account);
                    if (member != null) {
                        result.add(member);
                    }
                }
            }
        }
        return NimCore.success(result);
    }

    /** Puts the online member out of the room; if that is this process's account, its kick-out observers hear it. */
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        Room room = room(roomId);
        ChatRoomMember member;
        synchronized (this) {
            member = room == null ? null : room.online(account);
            if (member == null) {
                return NimCore.failed(NimCore.CODE_NOT_FOUND);
            }
            if (member.getMemberType() == MemberType.CREATOR) {
                return NimCore.failed(CODE_NO_PERMISSION);
            }
            member.setOnline(false);
            room.info.setOnlineUserCount(room.onlineCount());
        }
        sendNotification(room, NotificationType.ChatRoomMemberKicked, operator(room));
        if (account.equals(me())) {
            NIMClient.getService(ChatRoomServiceObserver.class).kickOutEvent.notify(new ChatRoomKickOutEvent(roomId));
        }
        return NimCore.success(null);
    }

    /**
     * The caller's role is not checked here, whereas in the SDK only the creator or a manager may
     * change a room's muted list.
     */
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption option) {
        Room room = option == null ? null : room(option.getRoomId());
        ChatRoomMember member;
        synchronized (this) {
            member = room == null ? null : room.members.get(option.getAccount());
            if (member == null) {
                return NimCore.failed(NimCore.CODE_NOT_FOUND);
            }
            member.setMuted(isAdd);
        }
        sendNotification(room, isAdd ? NotificationType.ChatRoomMemberMuteAdd : NotificationType.ChatRoomMemberMuteRemove,
                operator(room));
        return NimCore.success(member);
    }

    /** Puts (or replaces) key in the mic queue. */
    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        Room room = room(roomId);
        if (room == null || room.online(me()) == null) {
            return NimCore.failed(room == null ? NimCore.CODE_NOT_FOUND : NimCore.CODE_NOT_IN_ROOM);
        }
        if (TextUtils.isEmpty(key)) {
            return NimCore.failed(NimCore.CODE_PARAM_ERROR);
        }
        synchronized (this) {
            room.queue.put(key, value);
        }
        sendNotification(room, NotificationType.ChatRoomQueueChange, operator(room));
        return NimCore.success(null);
    }

    /** Takes key (or, with no key, the first entry) out of the mic queue. */
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        Room room = room(roomId);
        if (room == null || room.online(me()) == null) {
            return NimCore.failed(room == null ? NimCore.CODE_NOT_FOUND : NimCore.CODE_NOT_IN_ROOM);
        }
        Entry<String, String> entry;
        synchronized (this) {
            if (TextUtils.isEmpty(key)) {
                key = room.queue.isEmpty() ? null : room.queue.keySet().iterator().next();
            }
            if (key == null || !room.queue.containsKey(key)) {
                return NimCore.failed(NimCore.CODE_NOT_FOUND);
            }
            entry = new Entry<>(key, room.queue.remove(key));
        }
        sendNotification(room, NotificationType.ChatRoomQueueChange, operator(room));
        return NimCore.success(entry);
    }

    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        Room room = room(roomId);
        if (room == null) {
            return NimCore.failed(NimCore.CODE_NOT_FOUND);
        }
        List<Entry<String, String>> result = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, String> entry : room.queue.entrySet()) {
                result.add(new Entry<>(entry.getKey(), entry.getValue()));
            }
        }
        return NimCore.success(result);
    }

    /**
     * Not an SDK call: the IM cloud's server side, through which the app's server (the HTTP
     * stand-in) keeps a room's mic queue. The room opens if nobody has entered it yet (its creator
     * is the given account), its queue becomes the given entries, and every room observer hears
     * of the change.
     */
    public void serverResetQueue(String roomId, String creator, Map<String, String> queue) {
        Room room;
        synchronized (this) {
            room = serverRoom(roomId, creator);
            room.queue.clear();
            room.queue.putAll(queue);
        }
        sendNotification(room, NotificationType.ChatRoomQueueChange, new ChatRoomMember(creator));
    }

    /**
     * What the IM server's room-update call does for the app's server (the HTTP stand-in): sets the
     * room's name, announcement and extension (making the room, with that creator, if nobody has
     * entered it yet) and, when asked to notify, tells the room's observers with a ChatRoomInfoUpdated
     * notification.
     */
    public void serverUpdateRoom(String roomId, String creator, String name, String announcement, Map<String, Object> extension,
                                 boolean notify) {
        Room room;
        synchronized (this) {
            room = serverRoom(roomId, creator);
            room.info.setName(name);
            room.info.setAnnouncement(announcement);
            room.info.getExtension().clear();
            room.info.getExtension().putAll(extension);
        }
        if (notify) {
            sendNotification(room, NotificationType.ChatRoomInfoUpdated, new ChatRoomMember(creator));
        }
    }

    private synchronized Room serverRoom(String roomId, String creator) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            room.info.setCreator(creator);
            rooms.put(roomId, room);
        }
        return room;
    }

    private ChatRoomMember operator(Room room) {
        synchronized (this) {
            ChatRoomMember member = room.members.get(me());
            return member != null ? member : new ChatRoomMember(me());
        }
    }

    /** A notification message of the room, from operator, to every room observer. */
    private void sendNotification(Room room, NotificationType type, ChatRoomMember operator) {
        ChatRoomMessageImpl message = new ChatRoomMessageImpl(room.info.getRoomId(), MsgTypeEnum.notification);
        // The attachment carries only the notification type; the SDK's attachment also names the
        // operator and the target accounts, so receivers here see who acted only through the
        // message's sender.
        message.setAttachment(new ChatRoomNotificationAttachment(type));
        message.setFromAccount(operator.getAccount());
        message.setFromNick(operator.getNick());
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        synchronized (this) {
            room.messages.add(message);
        }
        deliver(message);
    }

    private void deliver(ChatRoomMessage message) {
        List<ChatRoomMessage> list = new ArrayList<>();
        list.add(message);
        NIMClient.getService(ChatRoomServiceObserver.class).receiveMessage.notify(list);
    }
}
