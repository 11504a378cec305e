/*
 * Exercises another user's homepage through the UI against the local server. Each test starts the
 * app, accepts the agreement, logs in and reaches 小鹿's homepage, then checks both the screen and
 * the server's Store. Follows and the blacklist are checked as from/to pairs in the store's lists,
 * gifts as a crystal balance and giftRecords entries, and navigation by the class of the current
 * activity. openHomepageAs supplies the shared login-and-search path and returns the store the
 * tests assert on.
 */
package com.dd373.game.gerenzhuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.home.video.DynamicDetailsActivity;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.dd373.game.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user's homepage (follow, chat, report, block) and a gift given from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ZhuYeInfoActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    /** Logs in with the phone code, then opens 小鹿's homepage from a search. */
    private Store openHomepageAs(String number) {
        phone.start();
        phone.tap("同意");
        phone.waitFor(3);
        phone.tap("登录");
        phone.waitFor(1);
        SignedIn.logIn(phone, number);
        phone.tap("搜索");
        phone.waitFor(1);
        phone.type("edit", "小鹿");
        phone.tap("search");
        phone.waitFor(2);
        phone.tap("小鹿");
        phone.waitFor(3);
        assertEquals(ZhuYeInfoActivity.class, phone.current().getClass());
        return LocalServer.get().store();
    }

    /**
     * Builds a two-key JSON object. fastjson compares JSONObjects by their maps, so contains only
     * matches a stored record whose keys are exactly from and to, with these values.
     */
    private static JSONObject pair(String from, String to) {
        return JSONObject.parseObject("{\"from\":\"" + from + "\",\"to\":\"" + to + "\"}");
    }

    /**
     * A visitor opens 小鹿's homepage from 人气陪玩 on a phone-high window: 动态 scrolls the page to her dynamic
     * (the gift wall above it), whose text opens it; 技能 scrolls back to her skill, whose row opens it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theTabsScrollToTheDynamicAndTheSkillOfAHomepage() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(3);
        // The price label on her skill card under 人气陪玩 is the tap target that opens her homepage.
        phone.tap("30.00元起/局");
        phone.waitFor(3);
        assertEquals(ZhuYeInfoActivity.class, phone.current().getClass());
        // On the 780dp-high window her dynamic starts off-screen, so its text is absent until the
        // 动态 tab scrolls to it.
        assertFalse(phone.texts().toString(), phone.texts().contains("今晚上分！"));
        assertTrue(phone.tap("动态"));
        assertTrue(phone.texts().toString(), phone.texts().contains("玫瑰"));
        assertTrue(phone.tap("今晚上分！"));
        phone.waitFor(2);
        assertEquals(DynamicDetailsActivity.class, phone.current().getClass());
        phone.back();
        phone.waitFor(1);
        assertTrue(phone.tap("技能"));
        assertTrue(phone.tap("王者荣耀"));
        phone.waitFor(2);
        assertEquals(FuWuJiNengInfoActivity.class, phone.current().getClass());
    }

    @Test
    public void followChatReportAndBlockFromAHomepage() {
        // Account 10003 follows 10001, so the pair written to follows runs from 10003 to 10001.
        Store store = openHomepageAs("13800000003");
        phone.tap("guan_zhu_click");
        phone.waitFor(2);
        assertTrue(store.list("follows").contains(pair("10003", "10001")));
        assertTrue(phone.texts().toString(), phone.texts().contains("已关注"));

        phone.tap("contact");
        phone.waitFor(1);
        // contact must leave the homepage; the test only checks that some other screen came to the
        // front.
        assertNotEquals(ZhuYeInfoActivity.class, phone.current().getClass());
        phone.back();
        phone.waitFor(1);

        phone.tap("more");
        // more opens a menu whose entries are tapped by their text; the report entry lands on the
        // feedback screen.
        phone.tap("举报违规");
        phone.waitFor(1);
        assertEquals(YiJianFanKuiActivity.class, phone.current().getClass());
        phone.back();
        phone.waitFor(1);

        phone.tap("more");
        phone.tap("加入黑名单");
        phone.waitFor(2);
        assertTrue(store.list("blacklist").contains(pair("10003", "10001")));
    }

    @Test
    public void aGiftTakesCrystalsAndTooFewCrystalsLeadToRecharge() {
        Store store = openHomepageAs("13800000002");
        // Counting the records before the gift lets the checks below find the new record by index,
        // whatever the seed holds.
        int records = store.list("giftRecords").size();
        phone.tap("da_shang_click");
        phone.waitFor(2);
        phone.tap("玫瑰");
        phone.tap("zeng_song");
        phone.waitFor(2);
        // The rose leaves account 10002 with 70 crystals and appends exactly one record, for gift
        // gf2.
        assertEquals(70.0, store.user("10002").getDoubleValue("crystal"), 0.001);
        assertEquals(records + 1, store.list("giftRecords").size());
        assertEquals("gf2", store.list("giftRecords").getJSONObject(records).getString("giftId"));

        phone.tap("da_shang_click");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().contains("70"));
        phone.tap("跑车");
        phone.tap("zeng_song");
        phone.waitFor(2);
        // With 70 crystals the 跑车 is not given: the balance and the record count stay as they were
        // after the rose.
        assertEquals(70.0, store.user("10002").getDoubleValue("crystal"), 0.001);
        assertEquals(records + 1, store.list("giftRecords").size());

        phone.tap("da_shang_click");
        phone.waitFor(1);
        // chong_zhi in the gift dialog leads to the crystal recharge screen.
        phone.tap("chong_zhi");
        phone.waitFor(2);
        assertEquals(ShuiJingActivity.class, phone.current().getClass());
        phone.back();
        phone.waitFor(1);
        phone.back();
        phone.waitFor(1);
        // Opening her homepage again makes it load the gift wall anew, after the rose.
        phone.tap("小鹿");
        phone.waitFor(3);
        // the receiver's gift wall counts every gift the store holds for them, the rose included
        int received = 0;
        for (Object r : store.list("giftRecords")) {
            // Sums the number field of every record addressed to 10001; for example, records with
            // numbers 2 and 1 would give 礼物墙(3).
            received += "10001".equals(((JSONObject) r).getString("toUserId")) ? ((JSONObject) r).getIntValue("number") : 0;
        }
        assertTrue(phone.texts().toString(), phone.texts().contains("礼物墙(" + received + ")"));
    }
}
