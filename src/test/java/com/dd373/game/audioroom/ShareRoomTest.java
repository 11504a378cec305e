package com.dd373.game.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.custom.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The owner shares the room to someone she follows; the chat with him holds the share message, which enters the room,
 * for her after she has left the room and for him.
 * A listener shares it to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ShareRoomTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
        Rooms.forget();
    }

    @Test
    public void roomSharedToAFollowingArrivesInTheirChat() {
        Rooms.logIn(phone, "13800000001");
        Rooms.enter(phone, "66601");
        phone.tap("rl_more");
        phone.waitFor(1);
        phone.tap("iv_share");
        phone.waitFor(1);
        phone.tap("私聊");
        phone.waitFor(1);
        assertEquals(SelectFriendActivity.class, phone.current().getClass());
        phone.tap("我的关注");
        phone.waitFor(2);
        assertEquals(SelectAttentionActivity.class, phone.current().getClass());
        phone.tap("老板张");
        phone.waitFor(2);
        List<IMMessage> chat = NIMClient.getService(MsgService.class).queryMessages("10004");
        assertTrue(chat.toString(), !chat.isEmpty());
        ShareAttachment share = (ShareAttachment) chat.get(chat.size() - 1).getAttachment();
        assertEquals("【交友】小鹿的深夜电台", share.getShareChatBean().getShareDescription());

        // she leaves the room with back (it stays as the float window); her own card in the chat takes her back into it
        phone.back();
        phone.waitFor(1);
        phone.tap("消息");
        phone.waitFor(1);
        phone.tap("老板张");
        phone.waitFor(1);
        phone.tap("立即进入");
        phone.waitFor(3);
        assertTrue(phone.current() instanceof OrdinaryChatRoomActivity);
        assertTrue(phone.texts().containsAll(Arrays.asList("ID:66601", "小鹿的深夜电台")));
        phone.back();
        phone.back();

        // he opens the chat: the share shows in the app's row for it, whose tap enters the room
        phone.tap("我的");
        phone.tap("setting");
        phone.tap("outLogin");
        phone.tap("确定");
        phone.waitFor(2);
        SignedIn.logIn(phone, "13800000004");
        phone.tap("消息");
        phone.waitFor(1);
        phone.tap("小鹿");
        phone.waitFor(1);
        assertEquals(P2PMessageActivity.class, phone.current().getClass());
        assertTrue(phone.texts().containsAll(Arrays.asList("聊天室", "【交友】小鹿的深夜电台")));
        phone.tap("立即进入");
        phone.waitFor(3);
        assertTrue(phone.current() instanceof OrdinaryChatRoomActivity);
        assertTrue(phone.texts().containsAll(Arrays.asList("ID:66601", "老板张")));
    }

    /**
     * 微信 sends the room's page to WeChat on the phone, which answers through WXEntryActivity back to the room. The
     * thumbnail is the room's picture compressed as the phone does (native graphics).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roomSharedToWeChatReturnsToTheRoom() {
        Rooms.logIn(phone, "13800000004");
        Rooms.enter(phone, "66601");
        phone.tap("rl_more");
        phone.waitFor(1);
        phone.tap("分享");
        phone.waitFor(1);
        phone.tap("wei_xin");
        SignedIn.until(phone, () -> phone.weChatRequest() != null);
        phone.waitFor(1);
        SendMessageToWX.Req sent = new SendMessageToWX.Req(phone.weChatRequest().getExtras());
        assertEquals("【交友】聊天室", sent.message.title);
        assertEquals("小鹿的深夜电台", sent.message.description);
        assertTrue(((WXWebpageObject) sent.message.mediaObject).webpageUrl.contains("roomCode=66601"));
        assertTrue(phone.current() instanceof OrdinaryChatRoomActivity);
        assertTrue(phone.texts().contains("ID:66601"));
    }
}
