/*
 * Checks the chat-room hall after a phone-code login started from the 我的 tab. At first the 聊天室 tab
 * lists rooms of more than one category; tapping a category must then keep only that category's
 * rooms. The room titles come from the local server's seed data, so both asserted names must exist
 * there.
 */
package com.dd373.game.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ChatFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void theHallListsTheServersRoomsByCategory() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(1);
        phone.tap("我的");
        SignedIn.logIn(phone, "13800000005");
        phone.tap("聊天室");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿的深夜电台"));
        assertTrue(phone.texts().toString(), phone.texts().contains("王者派单厅"));
        // the category strip comes before the room cards, so this taps the 派单 tab
        assertTrue(phone.tap("派单"));
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("王者派单厅"));
        // The 派单 filter must also hide the radio room, which shows that the list was replaced and
        // not just added to.
        assertFalse(phone.texts().toString(), phone.texts().contains("小鹿的深夜电台"));
    }
}
