/*
 * Covers the guild flow in two roles. A user in no guild looks a guild up by its number and
 * applies; a chief agrees to an application, reads the member's order statistics for a picked
 * range of days, and removes the member. Results are checked on screen and in the store's users
 * and guildApplications records. tapDecember picks days inside a single month's block, since every
 * month shows the same day numbers.
 */
package com.dd373.game.personcenter.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.R;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class GuildTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void aUserWithoutAGuildAppliesByItsId() {
        // 客服小嘟 (10003) is in no guild; 嘟嘟一家 has the ID 8001
        SignedIn.start(phone, "13800000003");
        assertTrue(phone.tap("加入公会"));
        phone.waitFor(1);
        assertEquals(AddGuildActivity.class, phone.current().getClass());
        phone.type("et_guild_id", "8001");
        ((EditText) phone.find("et_guild_id")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        phone.waitFor(1);
        assertTrue(phone.texts().contains("嘟嘟一家"));
        phone.tap("提交");
        phone.waitFor(1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Passes only if some application links user 10003 to guild g1 with state "1".
        boolean recorded = false;
        for (Object o : LocalServer.get().store().list("guildApplications")) {
            JSONObject a = (JSONObject) o;
            recorded |= "10003".equals(a.getString("userId")) && "g1".equals(a.getString("guildId")) && "1".equals(a.getString("state"));
        }
        assertTrue(recorded);
    }

    @Test
    public void theChiefAgreesAndSeesTheMembersOrdersInTheChosenDates() {
        // 阿凯 (10002) applied to 小鹿's guild; he completed an order of 25.00 on 2026-12-02
        SignedIn.start(phone, "13800000001");
        assertTrue(phone.tap("我的公会"));
        phone.waitFor(1);
        assertEquals(GuildHomeActivity.class, phone.current().getClass());
        phone.tap("申请记录");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("阿凯"));
        // Agreeing turns the row into 已入会 and sets the applicant's guildId to g1.
        phone.tap("同意");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("已入会"));
        assertEquals("g1", LocalServer.get().store().user("10002").getString("guildId"));
        phone.back();

        phone.tap("订单统计");
        phone.waitFor(1);
        assertEquals(OrderStatisticsActivity.class, phone.current().getClass());
        // today has no orders; 1 to 3 December picked on the calendar screen come back as its result
        assertTrue(phone.texts().contains("阿凯"));
        assertTrue(!phone.texts().contains("25.00"));
        phone.tap("ll_time");
        assertEquals(SelectTimeActivity.class, phone.current().getClass());
        // Tapping the first day and then the last sets the range. 查询 sends it back to the
        // statistics screen, which shows it as its label and now counts the 25.00 order.
        tapDecember("1");
        tapDecember("3");
        phone.tap("查询");
        phone.waitFor(1);
        assertEquals(OrderStatisticsActivity.class, phone.current().getClass());
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("12月01日-12月03日"));
        assertTrue(texts.toString(), texts.contains("25.00"));
        phone.back();

        // the chief removes him again from the member list
        phone.tap("公会成员");
        phone.waitFor(1);
        phone.tap("阿凯");
        phone.waitFor(1);
        phone.tap("管理");
        phone.waitFor(1);
        phone.tap("移除公会");
        phone.tap("确定");
        phone.waitFor(1);
        // Removal leaves the member's guildId as an empty string.
        assertEquals("", LocalServer.get().store().user("10002").getString("guildId"));
    }

    /** Taps a day in the calendar's 2026年12月 (the months above it show the same numbers). */
    private void tapDecember(String day) {
        // The month heading's parent holds that month's own rv_cal, so only its days are searched.
        ViewGroup days = ((View) phone.find("2026年12月").getParent()).findViewById(R.id.rv_cal);
        for (int i = 0; i < days.getChildCount(); i++) {
            // Every child whose tv_date text equals the day is clicked; if none matches, nothing
            // is clicked and no error is raised.
            if (day.contentEquals(((TextView) days.getChildAt(i).findViewById(R.id.tv_date)).getText())) {
                days.getChildAt(i).performClick();
            }
        }
        phone.settle();
    }
}
