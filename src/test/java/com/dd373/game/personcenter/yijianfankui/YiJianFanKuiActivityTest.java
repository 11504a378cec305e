/*
 * Robolectric test for feedback from the my tab. An empty submission is refused with a toast. A
 * filled one moves to the submitted screen, and the store holds the content, sourceType and the
 * user's id.
 */
package com.dd373.game.personcenter.yijianfankui;

import static org.junit.Assert.assertEquals;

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

/** Feedback from the my tab is refused empty, then stored with its contact and the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class YiJianFanKuiActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void feedbackIsStored() {
        SignedIn.start(phone, "13800000001");
        phone.tap("yi_jian_fan_kui");
        SignedIn.until(phone, () -> phone.current() instanceof YiJianFanKuiActivity);
        phone.tap("提交");
        // With the text field still empty, the toast shows and no feedback is stored.
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        phone.type("edit", "房间里的音乐有时会断");
        phone.type("et_phone", "13800000001");
        phone.tap("提交");
        SignedIn.until(phone, () -> phone.current() instanceof YiJianFankuiTiJiaoActivity);
        assertEquals(YiJianFankuiTiJiaoActivity.class, phone.current().getClass());
        // The first stored feedback must be this one, with the signed-in user's id 10001.
        JSONObject feedback = LocalServer.get().store().list("feedback").getJSONObject(0);
        assertEquals("房间里的音乐有时会断", feedback.getString("content"));
        assertEquals("2", feedback.getString("sourceType"));
        assertEquals("10001", feedback.getString("userId"));
    }
}
