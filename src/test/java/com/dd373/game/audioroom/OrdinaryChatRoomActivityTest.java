/*
 * Exercises the voice room 小鹿的深夜电台 (room code 66601, store room r1) from a listener's, the owner's
 * and a manager's phones. Most tests log in through enterRoom and act by tapping the visible
 * screen. They then check two sides: the server store, through seat() or the store's users, and
 * the screen, through phone.texts(). Seat state can be seeded into the store before entering, as
 * seatU4OnSeat2 does, so the room shows it when it opens.
 */
package com.dd373.game.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.R;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.custom.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrdinaryChatRoomActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        // the user leaves the room, so that no room stays open in this process for the next test
        RoomBaseInfoBean room = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        // The base info is null when no room was entered, and then there is nothing to close.
        if (room != null) {
            ChatManagerUtils.getChatManagerUtils().closeFloatExitRoom(room);
            phone.waitFor(1);
        }
        phone.stop();
    }

    /** Logs in by phone code, opens the hall and enters 小鹿的深夜电台 (小鹿 hosts on seat 0, seat 8 is locked). */
    private void enterRoom(String phoneNumber) {
        phone.start();
        phone.tap("同意");
        phone.waitFor(1);
        phone.tap("我的");
        phone.type("phone", phoneNumber);
        // lastSmsCode is read only after this tap and a wait, so the server has issued a code for
        // that number by then.
        phone.tap("seed_message");
        phone.waitFor(1);
        phone.type("code", LocalServer.get().lastSmsCode(phoneNumber));
        phone.tap("check");
        phone.tap("login");
        phone.waitFor(1);
        phone.tap("聊天室");
        phone.waitFor(1);
        // the user allows the microphone and storage when the room asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        phone.tap("小鹿的深夜电台");
        phone.waitFor(1);
    }

    /**
     * Reads a seat from the server's copy of room r1. The key is the seat number as a string, and
     * an empty userId means the seat is free.
     */
    private JSONObject seat(String key) {
        JSONObject room = LocalServer.get().store().find("rooms", "id", "r1");
        return room.getJSONObject("seats").getJSONObject(key);
    }

    @Test
    public void enteringShowsTheRoomBackMinimisesAndTheFloatCloseLeaves() {
        enterRoom("13800000005");
        assertEquals(OrdinaryChatRoomActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("欢迎进入房间"));
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿"));
        assertTrue(phone.texts().toString(), phone.texts().contains("1号麦"));

        // Back does not leave the room. It returns to MainActivity with the room kept as a float
        // showing 交友聊天室, and img_close on that float is what leaves.
        phone.back();
        phone.waitFor(1);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("交友聊天室"));

        assertTrue(phone.tap("img_close"));
        phone.waitFor(1);
        assertFalse(phone.texts().toString(), phone.texts().contains("交友聊天室"));
    }

    @Test
    public void aRoomThatIsNotEnabledIsNotEntered() {
        Rooms.logIn(phone, "13800000005");
        // r1 is marked not enabled after login but before the hall is opened, so tapping the room
        // meets the refusal.
        LocalServer.get().store().find("rooms", "id", "r1").put("isEnable", "2");
        phone.tap("聊天室");
        phone.waitFor(1);
        phone.tap("小鹿的深夜电台");
        phone.waitFor(1);
        assertEquals("该房间不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void takingASeatPutsTheUserOnItForEveryoneAndJoinsTheVoiceChannel() {
        enterRoom("13800000005");
        // 13800000005 signs in as 10005, and 上麦 puts him on seat "1". Its placeholder label 1号麦
        // gives way to his name 米粒.
        assertTrue(phone.tap("上麦"));
        phone.waitFor(1);
        assertEquals("10005", seat("1").getString("userId"));
        // the seat grid is drawn from the IM chat room's queue
        assertTrue(phone.texts().toString(), phone.texts().contains("米粒"));
        assertFalse(phone.texts().toString(), phone.texts().contains("1号麦"));
        // channelName is read by reflection from the NERtcEx singleton. It is 66601 while the user
        // is seated and null once he has left.
        assertEquals("66601", ReflectionHelpers.getField(NERtcEx.getInstance(), "channelName"));

        // leaving the room frees the seat and the channel
        phone.back();
        phone.waitFor(1);
        phone.tap("img_close");
        phone.waitFor(1);
        assertEquals("", seat("1").getString("userId"));
        assertEquals(null, ReflectionHelpers.getField(NERtcEx.getInstance(), "channelName"));
    }

    @Test
    public void aTakenSeatOpensTheUserCardAndALockedSeatCannotBeTaken() {
        // Runs before enterRoom, so 老板张 is already on seat 2 when the grid is first drawn.
        seatU4OnSeat2();
        enterRoom("13800000005");
        RecyclerView seats = phone.current().findViewById(R.id.rcy_queue_list);
        // The grid's children start at seat 1, so child 7 is seat 8, the locked one. Tapping it
        // must leave its userId empty.
        seats.getChildAt(7).findViewById(R.id.layout).performClick();
        phone.waitFor(1);
        assertEquals("", seat("8").getString("userId"));

        // Child 1 is seat 2, held by 老板张, so the tap opens his card and the seat stays his.
        seats.getChildAt(1).findViewById(R.id.layout).performClick();
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("老板张"));
        assertEquals("10004", seat("2").getString("userId"));
    }

    @Test
    public void aManagerTakesAUserOffHisSeat() {
        seatU4OnSeat2();
        // 客服小嘟 manages this room
        enterRoom("13800000003");
        RecyclerView seats = phone.current().findViewById(R.id.rcy_queue_list);
        // A long press on seat 2 opens the manager's seat menu. settle lets the menu show before
        // 抱下麦 is looked up.
        seats.getChildAt(1).findViewById(R.id.layout).performLongClick();
        phone.settle();
        assertTrue(phone.tap("抱下麦"));
        phone.waitFor(1);
        assertEquals("", seat("2").getString("userId"));
        assertTrue(phone.texts().toString(), phone.texts().contains("2号麦"));
    }

    private void seatU4OnSeat2() {
        // This runs before enterRoom calls phone.start, so the server is started here for its
        // store to be written.
        LocalServer.start();
        JSONObject room = LocalServer.get().store().find("rooms", "id", "r1");
        // Every flag is the string "0" and userInfo is empty. Only userId marks the seat as taken,
        // and the tests read it back through seat().
        JSONObject seat = new JSONObject();
        seat.put("userId", "10004");
        seat.put("userInfo", "");
        seat.put("banned", "0");
        seat.put("locked", "0");
        seat.put("mute", "0");
        room.getJSONObject("seats").put("2", seat);
    }

    @Test
    public void aTextSentInTheRoomIsListedMaskedAnEmptyOneIsRefusedAndTheHostsCardShowsTheHost() {
        enterRoom("13800000005");
        phone.tap("tv_input_message");
        // With nothing typed, send still responds (tap returns true), but only with the 请输入内容
        // toast.
        assertTrue(phone.tap("tv_input_text_send"));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        phone.type("et_input_text_msg", "hello");
        phone.tap("tv_input_text_send");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("hello"));
        // the room's sensitive words are masked
        phone.tap("tv_input_message");
        phone.type("et_input_text_msg", "你才是傻瓜呢");
        phone.tap("tv_input_text_send");
        phone.waitFor(1);
        // 傻瓜 is one of the room's sensitive words, so its two characters come back as ** while the
        // rest of the text stays.
        assertTrue(phone.texts().toString(), phone.texts().contains("你才是**呢"));

        assertTrue(phone.tap("rl_room_compere"));
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("ID 100001"));
    }

    @Test
    public void aGiftToTheHostTakesCrystalsIsListedAndAddsToHisCharm() {
        enterRoom("13800000005");
        phone.tap("iv_chatroom_gift");
        phone.waitFor(1);
        phone.tap("玫瑰");
        phone.tap("赠送");
        phone.waitFor(1);
        // One 玫瑰 changes both accounts in the store: the sender 10005 ends at 90 crystals and the
        // host 10001 at 310 charm. The panel's balance label shows the same 90.
        assertEquals(90, LocalServer.get().store().user("10005").getIntValue("crystal"));
        assertEquals(310, LocalServer.get().store().user("10001").getIntValue("charm"));
        assertEquals("90", ((TextView) phone.find("crystalBalance")).getText().toString());
        phone.tap("rl_close");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("x1"));
    }

    @Test
    public void theCountChipOpensThePresetsOnItsSecondTapAndAPresetSetsHowManyAreSent() {
        enterRoom("13800000002");
        phone.tap("iv_chatroom_gift");
        phone.waitFor(1);
        phone.tap("pup_number");
        assertFalse(phone.texts().contains("十全十美"));
        phone.tap("pup_number");
        assertTrue(phone.texts().toString(), phone.texts().contains("十全十美"));
        phone.tap("棒棒糖");
        // Choosing 十全十美 closes the presets and sets tv_num to 10, so the send that follows sends
        // ten 棒棒糖. 10002's balance then ends at 70, in the store and on screen.
        phone.tap("十全十美");
        assertFalse(phone.texts().contains("十全十美"));
        assertEquals("10", ((TextView) phone.find("tv_num")).getText().toString());
        phone.tap("赠送");
        phone.waitFor(1);
        assertEquals(70, LocalServer.get().store().user("10002").getIntValue("crystal"));
        assertEquals("70", ((TextView) phone.find("crystalBalance")).getText().toString());
    }

    @Test
    public void anInvitationGoesToTheInvitedUserOnlyAndHisAnswerReachesTheOwner() {
        enterRoom("13800000001");
        // 老板张 enters from his own phone (the IM rooms outlive a test here, and the later room tests have only him visit)
        phone.visit("13800000004", "66601");
        RecyclerView seats = phone.current().findViewById(R.id.rcy_queue_list);
        // Child 0 is seat 1. Long-pressing it opens the owner's menu for that seat, whose 邀请上麦
        // lists the people in the room.
        seats.getChildAt(0).findViewById(R.id.layout).performLongClick();
        phone.settle();
        assertTrue(phone.tap("邀请上麦"));
        phone.waitFor(1);
        assertTrue(phone.tap("老板张"));
        assertTrue(phone.tap("邀请"));
        phone.waitFor(1);
        // the invitation to 1号麦 is sent to 老板张's account, which is not the one signed in here
        String sent = P2PNotificationHelper.requestLink.getContent();
        assertEquals("10004", P2PNotificationHelper.requestLink.getSessionId());
        assertTrue(sent, sent.contains("\"type\":1") && sent.contains("\"micSeat\":\"1\""));
        assertFalse(phone.texts().toString(), phone.texts().contains("房主邀请您上1号麦位"));
        assertEquals("", seat("1").getString("userId"));

        // 老板张's phone answers with a refusal addressed to 小鹿: that one is delivered here
        MikePlaceBean seat = new MikePlaceBean();
        seat.setMicSeat("1");
        UserInfo boss = new UserInfo();
        boss.setUserId("10004");
        // Called as 老板张's phone would call it, addressed to 10001 in room 66601. The empty
        // callback ignores the result; the check is the toast this phone shows on receiving the
        // refusal.
        P2PNotificationHelper.refuseVisit(seat, boss, "10001", "66601", new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }
        });
        phone.waitFor(1);
        assertEquals("老板张拒绝了您的邀请", ShadowToast.getTextOfLatestToast());
    }
}
