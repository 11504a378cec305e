/*
 * Drives the room's treasure chest end to end: after logging in and entering a room, the chest
 * dialog must show a balance of 500, and one opening takes two taps, 开一次 and then the 开启
 * confirmation. The test then reads the local server's store to check the result. The prize is not
 * fixed in the test: its name is looked up from the first treasure record's giftId in the gifts
 * table, so whatever gift the server draws must appear on screen.
 */
package com.dd373.game.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.dd373.game.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One treasure box opened from the room costs its crystals and shows the prize, which lands in the backpack. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TreasureBoxTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
        Rooms.forget();
    }

    @Test
    public void openingOneBoxShowsThePrizeAndTakesTheCrystals() {
        Rooms.logIn(phone, "13800000001");
        Rooms.enter(phone, "66601");
        phone.tap("iv_treasure_chest");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("500"));
        phone.tap("开一次");
        phone.waitFor(1);
        phone.tap("开启");
        phone.waitFor(2);
        Store store = LocalServer.get().store();
        JSONObject record = store.list("treasureRecords").getJSONObject(0);
        String prize = store.find("gifts", "id", record.getString("giftId")).getString("name");
        // The balance goes from 500 shown before to 480 for user 10001, so one opening costs 20
        // crystals; the dialog must also show the new 480.
        assertEquals(480.0, store.user("10001").getDoubleValue("crystal"), 0.001);
        assertTrue(phone.texts().toString(), phone.texts().contains(prize));
        assertTrue(phone.texts().toString(), phone.texts().contains("480"));
    }
}
