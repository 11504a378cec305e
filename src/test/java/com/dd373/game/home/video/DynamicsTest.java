/*
 * Runs the dynamic features through the UI, with the local server and an in-process IM client
 * behind them. The tests like, comment on and reply to a playing dynamic and see those actions in
 * the owner's message centre, share a dynamic into a private chat, and publish a picked video with
 * text and a linked skill. Server effects are read from the store's dynamics and dynamicComments
 * lists, chat effects from the IM MsgService, and screens from the current activity's class and
 * its intent extras. The runner uses native graphics and the PhoneMediaDecoder shadow, and setUp
 * empties NIMClient's static service cache before each test.
 */
package com.dd373.game.home.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.home.video.dynamic.DynamicPlayActivity;
import com.dd373.game.bean.UserDynamicBean;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.phone.PhoneMediaDecoder;
import com.dd373.game.server.LocalServer;
import com.netease.nim.uikit.custom.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** Watch a dynamic, like, comment, reply, share it in a chat; publish a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp", shadows = PhoneMediaDecoder.class)
public class DynamicsTest {
    private final Phone phone = new Phone();

    /** A new process: the IM stand-in starts empty, without observers left by an earlier test's screens. */
    @Before
    public void setUp() {
        ReflectionHelpers.<Map<Class<?>, Object>>getStaticField(NIMClient.class, "services").clear();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    private static JSONObject dynamic(String id) {
        return LocalServer.get().store().find("dynamics", "dynamicId", id);
    }

    @Test
    public void aDynamicIsLikedCommentedAndReplied() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        // 13800000002 logs in as 阿凯, who comments below; the dynamic titled 今晚上分！ is d1.
        SignedIn.logIn(phone, "13800000002");
        phone.tap("今晚上分！");
        phone.waitFor(1);
        assertEquals(DynamicPlayActivity.class, phone.current().getClass());
        phone.tap("iv_love");
        phone.waitFor(1);
        // d1 goes to two likes with 阿凯's like, both in the store and on the counter.
        assertEquals(2, dynamic("d1").getJSONArray("likes").size());
        assertEquals("2", text("tv_love_num"));

        phone.tap("ll_dynamic_comments");
        phone.waitFor(1);
        phone.tap("rl_comment");
        // Sending while the input is empty must add no comment, so d1 still has 2.
        phone.tap("tv_input_text_send");
        assertEquals(2, comments("d1"));
        phone.type("et_input_text_msg", "nice");
        phone.tap("tv_input_text_send");
        phone.waitFor(1);
        assertEquals(3, comments("d1"));
        assertTrue(phone.texts().contains("nice"));
        assertTrue(phone.texts().contains("评论（3）"));

        // Tapping a comment makes the next send a reply to its author; here 阿凯 replies to his own
        // comment.
        phone.tap("nice");
        phone.type("et_input_text_msg", "thanks");
        phone.tap("tv_input_text_send");
        phone.waitFor(1);
        assertEquals(4, comments("d1"));
        assertTrue(phone.texts().contains("阿凯 回复 阿凯:  thanks"));
        // The play screen's counter reaches 4, counting the reply along with the comments.
        assertEquals("4", text("tv_comments_num"));

        // the owner finds the like and the comment in the message centre, each opening what it is about
        // (back closes the comments, then the play screen)
        phone.back();
        phone.back();
        // Logging in as 13800000001 switches to d1's owner.
        SignedIn.logIn(phone, "13800000001");
        phone.tap("消息");
        phone.tap("ll_interact_message");
        phone.waitFor(1);
        phone.tap("喜欢");
        phone.waitFor(1);
        phone.tap("喜欢了你的动态");
        phone.waitFor(1);
        assertEquals(DynamicDetailsActivity.class, phone.current().getClass());
        assertEquals("d1", phone.current().getIntent().getStringExtra("id"));
        phone.back();
        phone.back();
        phone.waitFor(1);
        phone.tap("评论");
        phone.waitFor(1);
        phone.tap("nice");
        phone.waitFor(1);
        assertEquals(CommentDetailActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("nice"));
    }

    /** The played dynamic's 分享 → 私聊 sends that dynamic to a friend; the chat's row opens its details. */
    @Test
    public void thePlayedDynamicIsSharedInAChat() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        // This account's 我的关注 list offers 小鹿 as a share target.
        SignedIn.logIn(phone, "13800000004");
        phone.tap("吃鸡教学");
        phone.waitFor(1);
        assertEquals(DynamicPlayActivity.class, phone.current().getClass());
        phone.tap("ll_dynamic_share");
        phone.tap("私聊");
        phone.tap("我的关注");
        phone.waitFor(2);
        phone.tap("小鹿");
        phone.waitFor(2);
        // Messages are queried from the in-process IM service by the receiver's account, 10001;
        // the newest one is last and carries the share card.
        List<IMMessage> chat = NIMClient.getService(MsgService.class).queryMessages("10001");
        ShareAttachment share = (ShareAttachment) chat.get(chat.size() - 1).getAttachment();
        assertEquals("吃鸡教学", share.getShareChatBean().getShareDescription());

        // Back leaves the chat; 消息 then lists the conversation with 小鹿, whose card shows 动态, the
        // title and 立即前往.
        phone.back();
        phone.tap("消息");
        phone.tap("小鹿");
        phone.waitFor(1);
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("动态", "吃鸡教学", "立即前往")));
        phone.tap("立即前往");
        phone.waitFor(1);
        assertEquals(DynamicDetailsActivity.class, phone.current().getClass());
        // The card's link opens the details of d2, the shared 吃鸡教学 dynamic.
        assertEquals("d2", phone.current().getIntent().getStringExtra("id"));
    }

    private String text(String id) {
        return ((android.widget.TextView) phone.find(id)).getText().toString();
    }

    /**
     * Scans the whole dynamicComments list and counts entries whose dynamicId matches. Replies are
     * stored there too, which is why the reply raises d1 to 4.
     */
    private static int comments(String dynamicId) {
        int count = 0;
        for (Object o : LocalServer.get().store().list("dynamicComments")) {
            count += dynamicId.equals(((JSONObject) o).getString("dynamicId")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aPickedVideoIsPublishedWithTextAndSkill() throws Exception {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        SignedIn.logIn(phone, "13800000001");
        // The publish screen is opened by class name instead of through the app's menus.
        phone.open(PublishVideoActivity.class.getName());
        phone.waitFor(1);
        assertEquals(PublishVideoActivity.class, phone.current().getClass());
        phone.tap("ll_publish");
        // the 2-second 32x24 clip in the project's test resources
        assertTrue(phone.pick("src/test/resources/video/clip.mp4"));
        phone.waitFor(2);
        // 提交 is enabled once the video is imported (its preview made)
        SignedIn.until(phone, () -> phone.find("tv_submit").isEnabled());
        phone.type("et_content", "新视频上线");
        phone.tap("ll_associate");
        // ll_associate opens the skill list, and picking 王者荣耀 returns to the publish screen with
        // that skill shown.
        assertEquals(AssociateSkillActivity.class, phone.current().getClass());
        phone.tap("王者荣耀");
        assertEquals(PublishVideoActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("王者荣耀"));
        phone.tap("tv_submit");
        phone.waitFor(2);
        // The new dynamic is stored at index 0; its linked 王者荣耀 skill is product s1.
        JSONObject published = (JSONObject) LocalServer.get().store().list("dynamics").get(0);
        assertEquals("新视频上线", published.getString("content"));
        assertEquals("s1", published.getString("productId"));
        // The dynamic's URL names a file the store holds, and that file's bytes must not be empty,
        // which shows the video was uploaded.
        assertTrue(LocalServer.get().store().file(published.getString("dynamicUrl")).length > 0);

        Application app = RuntimeEnvironment.getApplication();
        // The homepage is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(app, ZhuYeInfoActivity.class).putExtra("personId", "10001").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.waitFor(2);
        // the homepage's dynamics, as it loaded them from the server, the new one first
        List<UserDynamicBean> dynamics = ReflectionHelpers.getField(phone.current(), "userDynamicBeans");
        assertEquals("新视频上线", dynamics.get(0).getContent());
    }
}
