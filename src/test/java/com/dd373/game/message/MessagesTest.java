/*
 * Covers private chat, quick phrases and the message centre through the UI, with the local server
 * store and the in-process IM client behind them. Tests switch accounts with SignedIn.logIn to see
 * one user's action from the other side: a message sent to 小鹿, or a follow that 阿凯 sees as a new
 * fan. Unread totals are read from MainActivity.fake, the 消息 tab badge, and server effects from
 * the phrases and interactions lists. open() starts a screen directly from the application, and
 * setUp first empties NIMClient's static service cache.
 */
package com.dd373.game.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.activity.chatmessage.AddCommonMsgActivity;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Private chat and quick phrases, the message centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MessagesTest {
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

    /**
     * Starts the activity from the application context, which needs FLAG_ACTIVITY_NEW_TASK, then
     * settles the driver and waits one interval before the caller's taps.
     */
    private void open(Intent intent) {
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
        phone.waitFor(1);
    }

    @Test
    public void aChatFromAHomepageReachesTheOtherAccountUnread() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        // 13800000002 is 阿凯 (10002): account 10001 later finds this chat under 阿凯.
        SignedIn.logIn(phone, "13800000002");
        open(new Intent(RuntimeEnvironment.getApplication(), ZhuYeInfoActivity.class).putExtra("personId", "10001"));
        assertTrue(phone.tap("contact"));
        assertEquals(P2PMessageActivity.class, phone.current().getClass());
        phone.tap("发送");
        phone.type("输入消息", "你好，接单吗");
        phone.tap("发送");
        phone.back();
        phone.back();

        SignedIn.logIn(phone, "13800000001");
        phone.tap("消息");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("阿凯"));
        // the 消息 tab's badge counts the one message sent (the empty one was not) and her two unread interactions
        assertEquals("3", MainActivity.fake.getText().toString());
        phone.tap("阿凯");
        assertTrue(phone.texts().contains("你好，接单吗"));
        phone.back();
        // Reading the chat clears its one unread message, so the badge drops from 3 to 2, leaving
        // her two interactions.
        assertEquals("2", MainActivity.fake.getText().toString());
    }

    @Test
    public void quickPhrasesAreSavedListedAndDeleted() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        SignedIn.logIn(phone, "13800000002");
        // the chat screen's 常用语 lists the phrases and opens the phrase screen to add one
        open(new Intent(RuntimeEnvironment.getApplication(), ZhuYeInfoActivity.class).putExtra("personId", "10001"));
        phone.tap("contact");
        phone.tap("常用语");
        phone.waitFor(1);
        phone.tap("添加常用语");
        assertEquals(AddCommonMsgActivity.class, phone.current().getClass());
        phone.type("edit", "马上来");
        phone.tap("tv_save");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("马上来"));
        // A saved phrase goes to the server's phrases list under its author's userId, 10002.
        assertEquals("马上来", phrases("10002").get(0));
        // back in the chat, a tap on the phrase sends it: it stands in the list and in the messages
        phone.back();
        phone.waitFor(1);
        phone.tap("马上来");
        phone.waitFor(1);
        assertEquals(2, phone.texts().stream().filter("马上来"::equals).count());

        phone.tap("添加常用语");
        phone.waitFor(1);
        // ll_edit and then iv_delete remove the only phrase, both from the screen and from the
        // server.
        phone.tap("ll_edit");
        phone.tap("iv_delete");
        phone.waitFor(1);
        assertFalse(phone.texts().contains("马上来"));
        assertTrue(phrases("10002").isEmpty());
    }

    /**
     * Returns the words of one user's phrases in store order, so get(0) is the earliest of them;
     * the list is empty when the user has none.
     */
    private static List<String> phrases(String userId) {
        List<String> words = new ArrayList<>();
        for (Object o : LocalServer.get().store().list("phrases")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) {
                words.add(((JSONObject) o).getString("word"));
            }
        }
        return words;
    }

    @Test
    public void aFollowShowsAsANewFanInTheMessageCentre() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        SignedIn.logIn(phone, "13800000001");
        // 小鹿 (13800000001) follows 阿凯, which creates a type 3 interaction addressed to 10002.
        open(new Intent(RuntimeEnvironment.getApplication(), ZhuYeInfoActivity.class).putExtra("personId", "10002"));
        phone.tap("guan_zhu_click");
        phone.waitFor(1);
        phone.back();

        SignedIn.logIn(phone, "13800000002");
        phone.tap("消息");
        phone.waitFor(1);
        // the 消息 tab's badge counts the unread interaction (the new fan)
        assertEquals("1", MainActivity.fake.getText().toString());
        phone.tap("ll_interact_message");
        phone.waitFor(1);
        List<String> texts = phone.texts();
        // Each row shows the latest message of its own type: the new fan under 粉丝
        assertEquals("关注了你", texts.get(texts.indexOf("粉丝") + 2));
        phone.tap("粉丝");
        phone.waitFor(1);
        assertEquals(InteractMessageActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("小鹿"));
        // 清空 asks for confirmation and submit confirms it; the server must then hold no type 3
        // interaction for 10002.
        phone.tap("清空");
        phone.tap("submit");
        phone.waitFor(1);
        assertFalse(phone.texts().contains("小鹿"));
        assertEquals(0, interactions("10002", "3"));

        phone.back();
        phone.back();
        phone.waitFor(1);
        // With the only unread interaction cleared, the badge shows an empty string, not 0.
        assertEquals("", MainActivity.fake.getText().toString());
        phone.tap("ll_official_announcement");
        phone.waitFor(1);
        // The seeded announcement opens NoticeInfoActivity, which shows its title.
        phone.tap("嘟嘟电竞上线啦");
        assertEquals(NoticeInfoActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("嘟嘟电竞上线啦"));
    }

    /** Cleared after paging down, the fans list reloads from page 1 and keeps no row. */
    @Test
    public void clearingAPagedInteractionListLeavesNoRow() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        // Twelve fan interactions from 10001 (小鹿) are added straight to the store before logging
        // in as 10002, so that the list has more to page down to.
        for (int i = 0; i < 12; i++) {
            LocalServer.get().store().list("interactions").add(new JSONObject().fluentPut("id", "fan" + i)
                    .fluentPut("toUserId", "10002").fluentPut("fromUserId", "10001").fluentPut("type", "3")
                    .fluentPut("content", "关注了你").fluentPut("createTime", "2026-12-06 10:00:00").fluentPut("read", "1"));
        }
        SignedIn.logIn(phone, "13800000002");
        open(new Intent(RuntimeEnvironment.getApplication(), InteractMessageActivity.class).putExtra("type", "3"));
        phone.scroll("recyclerView");
        phone.waitFor(1);
        // After the scroll, the activity's datas field holds all 12 rows, loaded across pages.
        assertEquals(12, ((InteractMessageActivity) phone.current()).datas.size());
        phone.tap("清空");
        phone.tap("submit");
        phone.waitFor(1);
        // Every seeded row comes from 小鹿, so her name disappearing means no row survived the clear
        // and the reload from page 1.
        assertFalse(phone.texts().toString(), phone.texts().contains("小鹿"));
    }

    /**
     * Counts the store's interactions for one receiver and one type; the fan test uses it to
     * confirm the clear reached the server.
     */
    private static int interactions(String userId, String type) {
        int count = 0;
        for (Object o : LocalServer.get().store().list("interactions")) {
            JSONObject i = (JSONObject) o;
            count += userId.equals(i.getString("toUserId")) && type.equals(i.getString("type")) ? 1 : 0;
        }
        return count;
    }
}
