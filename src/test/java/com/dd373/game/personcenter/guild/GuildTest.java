package com.dd373.game.personcenter.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
        // 客服小嘟 (u3) is in no guild; 嘟嘟一家 has the ID 8001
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
        boolean recorded = false;
        for (Object o : LocalServer.get().store().list("guildApplications")) {
            JSONObject a = (JSONObject) o;
            recorded |= "u3".equals(a.getString("userId")) && "g1".equals(a.getString("guildId")) && "1".equals(a.getString("state"));
        }
        assertTrue(recorded);
    }

    @Test
    public void theChiefAgreesAndSeesTheMembersOrdersInTheChosenDates() {
        // 阿凯 (u2) applied to 小鹿's guild; he completed an order of 25.00 on 2026-12-02
        SignedIn.start(phone, "13800000001");
        assertTrue(phone.tap("我的公会"));
        phone.waitFor(1);
        assertEquals(GuildHomeActivity.class, phone.current().getClass());
        phone.tap("申请记录");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("阿凯"));
        phone.tap("同意");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("已入会"));
        assertEquals("g1", LocalServer.get().store().user("u2").getString("guildId"));
        phone.back();

        phone.tap("订单统计");
        phone.waitFor(1);
        assertEquals(OrderStatisticsActivity.class, phone.current().getClass());
        // today has no orders; the dates picked on the calendar screen come back as its result
        assertTrue(phone.texts().contains("阿凯"));
        assertTrue(!phone.texts().contains("25.00"));
        shadowOf(phone.current()).callOnActivityResult(OrderStatisticsActivity.REQUEST_SELECT_TIME, Activity.RESULT_OK,
                new Intent().putExtra("lastDate", "2026-12-01").putExtra("nowDate", "2026-12-03"));
        phone.waitFor(1);
        List<String> texts = phone.texts();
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
        assertEquals("", LocalServer.get().store().user("u2").getString("guildId"));
    }
}
