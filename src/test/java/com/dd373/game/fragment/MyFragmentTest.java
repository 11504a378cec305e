/*
 * Checks the 我的 page header for the account behind 13800000001: nickname, the ID line, the follow,
 * fan, like, visitor and footprint counters, and the guild entry. For a guild chief the guild
 * entry reads 我的公会 and opens GuildHomeActivity. The expected numbers follow from the seed data
 * described in the test's own comment.
 */
package com.dd373.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.personcenter.guild.GuildHomeActivity;
import com.dd373.game.phone.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MyFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * Reads the text of the view with the given id; a view that is not a TextView fails the test
     * with a ClassCastException.
     */
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void myPageShowsTheHeaderCountersAndTheChiefsGuild() {
        SignedIn.start(phone, "13800000001");
        // 小鹿 (seed 10001) follows 老板张, is followed by him and 阿凯, has one like and one visitor, and heads guild g1
        assertEquals("小鹿", text("nick_name"));
        assertEquals("ID：100001", text("id"));
        assertEquals("1", text("attentionNumber"));
        assertEquals("2", text("fansNumber"));
        assertEquals("1", text("thumbsUpTimes"));
        assertEquals("1", text("tv_visitors"));
        assertEquals("0", text("footPointNumber"));
        assertEquals("我的公会", text("tv_guild"));
        assertTrue(phone.texts().contains("服务管理"));
        assertTrue(phone.tap("ll_guild"));
        assertEquals(GuildHomeActivity.class, phone.current().getClass());
    }
}
