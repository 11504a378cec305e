/*
 * Recreates a dispatch from the host's side of room 66602. The host (13800000002) enters, 老板张
 * visits, and the seat queue is written into the IM chat room directly, so the dispatch panel
 * finds a host and a guest. The panel is then filled by taps: category, plus a unit price typed
 * into a dialog. The result is checked both as a toast and as records in the local server's store.
 */
package com.dd373.game.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.dd373.game.server.Store;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The dispatch room's host asks for a 王者荣耀 companion for the guest; the companions selling it are told. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DispatchRoomTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
        Rooms.forget();
    }

    @Test
    public void hostDispatchesACategoryAndTheCompanionsAreTold() {
        Rooms.logIn(phone, "13800000002");
        Rooms.enter(phone, "66602");
        phone.visit("13800000004", "66602");
        // the seats as the mic flow leaves them: the host on seat 0, the guest 老板张 on the guest seat 9
        for (int seat = 0; seat < 10; seat++) {
            // For example, seat 0 gets 阿凯 (10002) with micStatus 2 and seat 9 gets 老板张 (10004)
            // with micStatus 2. Seat 5 becomes {"micSeat":"5","micStatus":0} with no user key.
            String user = seat == 0 ? ",\"user\":{\"userId\":\"10002\",\"nickName\":\"阿凯\"}"
                    : seat == 9 ? ",\"user\":{\"userId\":\"10004\",\"nickName\":\"老板张\"}" : "";
            NIMClient.getService(ChatRoomService.class).updateQueue("9002", String.valueOf(seat),
                    "{\"micSeat\":\"" + seat + "\",\"micStatus\":" + (user.isEmpty() ? 0 : 2) + user + "}");
        }
        phone.waitFor(1);
        phone.tap("iv_chatroom_dispatch");
        phone.waitFor(1);
        phone.tap("游戏品类");
        phone.waitFor(1);
        phone.tap("王者荣耀");
        phone.waitFor(1.1);
        phone.tap("单价");
        phone.waitFor(1);
        phone.type("et_unit_price", "30");
        phone.tap("确定");
        phone.tap("派单");
        phone.waitFor(2);

        assertEquals("派单成功", ShadowToast.getTextOfLatestToast());
        Store store = LocalServer.get().store();
        JSONObject dispatch = store.list("dispatches").getJSONObject(0);
        assertEquals("c1", dispatch.getString("categoryId"));
        // The guest id comes from the seat-9 entry written above. The amount is the 30 typed as
        // the unit price.
        assertEquals("10004", dispatch.getString("guestsId"));
        assertEquals("30", dispatch.getString("amount"));
        // A notice row for companion 10001 shows that a seller of the chosen category was told.
        assertTrue(store.list("dispatchNotices").toString(), store.find("dispatchNotices", "companionId", "10001") != null);
    }
}
