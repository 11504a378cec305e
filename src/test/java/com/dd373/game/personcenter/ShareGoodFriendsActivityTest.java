/*
 * Both tests log in as user 10001, open the invite screen from the my tab and wait for the invite
 * count 0人, whose appearance shows the screen's data has loaded. Each test then shares through one
 * target and expects the toast 分享成功.
 */
package com.dd373.game.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.phone.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The invite screen shows the reward rule and the user's count, and shares the invitation to QQ and Weibo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ShareGoodFriendsActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void inviteShowsTheRuleAndSharesToQq() {
        SignedIn.start(phone, "13800000001");
        phone.tap("share_friends");
        // until gives up silently after about 10 s, so the class check that follows is what
        // catches a screen that never loaded.
        SignedIn.until(phone, () -> phone.texts().contains("0人"));
        assertEquals(ShareGoodFriendsActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("邀请好友注册并下单，双方各得奖励。"));
        // her rewards, this cycle's and in all
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("5.00元", "15.00元")));
        phone.tap("分享给好友");
        phone.tap("qq");
        phone.waitFor(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeiboShareReportsItsResultOnTheInviteScreen() {
        SignedIn.start(phone, "13800000001");
        phone.tap("share_friends");
        SignedIn.until(phone, () -> phone.texts().contains("0人"));
        phone.tap("分享给好友");
        phone.tap("wei_bo");
        phone.waitFor(1);
        // The share result is reported while the invite screen is still the current activity.
        assertEquals(ShareGoodFriendsActivity.class, phone.current().getClass());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
