package com.dd373.game.audioroom;

import static org.junit.Assert.assertTrue;

import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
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
        SignedIn.logIn(phone, number);
        phone.waitFor(1);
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
}
