/*
 * Runs as the owner of room 66601 (store room r1) through two settings flows in order. Renaming
 * goes through RoomNameSettingActivity: an empty name is refused with a toast and the screen
 * stays, while a real name returns to the room under the new title. Then 老板张 visits so he is
 * present to be chosen, and the owner adds him from HouseManageActivity. The check reads r1's
 * managers array in the store.
 */
package com.dd373.game.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.audioroom.manage.HouseManageActivity;
import com.dd373.game.audioroom.manage.RoomNameSettingActivity;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The owner renames the room from the settings panel and adds a manager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ManageRoomTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
        Rooms.forget();
    }

    @Test
    public void ownerRenamesTheRoomAndAddsAManager() {
        Rooms.logIn(phone, "13800000001");
        Rooms.enter(phone, "66601");
        phone.tap("rl_more");
        phone.waitFor(1);
        phone.tap("房间名称");
        phone.waitFor(1);
        assertEquals(RoomNameSettingActivity.class, phone.current().getClass());
        // Typing an empty string clears the field, so the first submit hits the empty-name check.
        phone.type("et_room_name", "");
        phone.tap("提交");
        assertEquals("房间名字不能为空", ShadowToast.getTextOfLatestToast());
        phone.waitFor(1.1);
        phone.type("et_room_name", "小鹿的早安电台");
        phone.tap("提交");
        phone.waitFor(2);
        assertTrue(phone.current() instanceof OrdinaryChatRoomActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿的早安电台"));

        phone.visit("13800000004", "66601");
        phone.tap("rl_more");
        phone.waitFor(1);
        phone.tap("房管");
        phone.waitFor(2);
        assertEquals(HouseManageActivity.class, phone.current().getClass());
        phone.tap("添加房管");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().contains("老板张"));
        phone.tap("添加");
        phone.waitFor(2);
        // The store entry, not the screen, proves that the added manager reached the server.
        assertTrue(LocalServer.get().store().find("rooms", "id", "r1").getJSONArray("managers").contains("10004"));
    }
}
