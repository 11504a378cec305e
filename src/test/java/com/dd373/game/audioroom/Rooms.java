package com.dd373.game.audioroom;

import static org.junit.Assert.assertTrue;

import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.phone.Phone;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.dd373.game.server.LocalServer;
import com.dd373.game.utils.AppCommonUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/** The steps the room tests share: log in by phone code from the 我的 tab, then enter a room as the app does. */
final class Rooms {
    private Rooms() {
    }

    static void logIn(Phone phone, String number) {
        forget();
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        phone.tap("我的");
        phone.waitFor(1);
        phone.type("phone", number);
        phone.tap("seed_message");
        phone.waitFor(1);
        phone.type("code", LocalServer.get().lastSmsCode(number));
        phone.tap("check");
        phone.tap("login");
        phone.waitFor(3);
    }

    /**
     * The tests run one after another in one JVM, where the app's singletons outlive each test's app:
     * the room an earlier test entered stops listening to IM, as the app does when it leaves a room.
     */
    static void forget() {
        ChatManagerUtils earlier = ChatManagerUtils.getInstance();
        if (earlier != null) {
            earlier.registerObserver(false);
        }
    }

    static void enter(Phone phone, String roomIdcode) {
        AppCommonUtils.requestJoinChatRoom((RxAppCompatActivity) phone.current(), roomIdcode);
        phone.waitFor(3);
        assertTrue(phone.current().getClass().getName(), phone.current() instanceof BaseChatRoomActivity);
    }

    /** Another user's phone enters the IM room (the app's own account is signed in again after). */
    static void visit(String account, String nick, String wyRoomId) {
        AuthService auth = NIMClient.getService(AuthService.class);
        String mine = auth.getAccount();
        auth.login(new LoginInfo(account, "token"));
        // the visitor's profile is known to IM already: entering changes nothing this phone's user sees
        NIMClient.getService(UserService.class).ensureUser(account).setName(nick);
        EnterChatRoomData data = new EnterChatRoomData(wyRoomId);
        data.setNick(nick);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        auth.login(new LoginInfo(mine, "token"));
    }
}
