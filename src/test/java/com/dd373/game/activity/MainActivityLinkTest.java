package com.dd373.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.dd373.game.audioroom.OrdinaryChatRoomActivity;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.message.InteractMessageActivity;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** A link (a VIEW intent from a browser or another app) and a push payload open the screen they name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MainActivityLinkTest {
    private final Phone phone = new Phone();

    /** A new process: the IM stand-in starts empty, without observers left by an earlier test's screens. */
    @Before
    public void setUp() {
        ReflectionHelpers.<Map<Class<?>, Object>>getStaticField(NIMClient.class, "services").clear();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    private void link(String uri) {
        phone.link(uri);
        phone.waitFor(2);
    }

    /** The push service hands the tapped notification's payload to the registered handler. */
    private boolean push(String... keysAndValues) {
        Map<String, String> payload = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            payload.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        boolean handled = phone.push(payload);
        phone.waitFor(2);
        return handled;
    }

    @Test
    public void linksOpenAHomepageAndASharedRoom() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        link("ddesports://app.example?action=userIntroduce&userId=10001");
        assertEquals(ZhuYeInfoActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("小鹿"));

        link("demoapp://app.example?action=chatroom&roomCode=66601");
        assertEquals(OrdinaryChatRoomActivity.class, phone.current().getClass());
        // the welcome of room 66601, as the server holds it
        assertTrue(phone.texts().contains("欢迎进入房间"));

        link("ddesports://app.example?action=noSuchAction");
        assertEquals("暂不支持该链接", ShadowToast.getTextOfLatestToast());
    }

    /** MainActivity is singleTask: a link reaches the running one through onNewIntent, which switches its tab. */
    @Test
    public void linksIntoTheRunningAppSwitchItsTab() {
        SignedIn.start(phone, "13800000004");
        MainActivity main = (MainActivity) phone.current();
        link("ddesports://app.example?action=liveCategory&categoryName=派单");
        assertSame(main, phone.current());
        // the room hall with 派单 chosen: only the dispatch room
        assertTrue(phone.texts().contains("王者派单厅"));
        assertFalse(phone.texts().contains("小鹿的深夜电台"));

        link("ddesports://app.example?action=indentOrders");
        assertSame(main, phone.current());
        assertTrue(phone.texts().contains("筛选"));
    }

    @Test
    public void pushPayloadsOpenTheChatOrTheDispatchList() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        SignedIn.logIn(phone, "13800000002");
        assertTrue(push("sessionID", "10001", "sessionType", "0"));
        assertEquals(P2PMessageActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("小鹿"));

        assertTrue(push("sessionType", "100"));
        assertEquals(InteractMessageActivity.class, phone.current().getClass());
        assertEquals("6", phone.current().getIntent().getStringExtra("type"));

        assertFalse(push("sessionType", "1"));
    }
}
