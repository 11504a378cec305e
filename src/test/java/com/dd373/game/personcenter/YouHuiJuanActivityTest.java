/*
 * Logs in with the number 13800000004, opens the coupon list from the my tab, and checks that each
 * seeded coupon shows with its state and its minimum-spend condition.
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

import java.util.Arrays;

/** The seeded user 大壮 holds a coupon he can use, one he used and one past its last day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class YouHuiJuanActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void couponsListWithTheirStates() {
        SignedIn.start(phone, "13800000004");
        phone.tap("you_hui_juan");
        // The list is waited on until 国庆券 appears, since it fills only after the server answers;
        // until never fails, so the class check below catches a list that never loaded.
        SignedIn.until(phone, () -> phone.texts().contains("国庆券"));
        assertEquals(YouHuiJuanActivity.class, phone.current().getClass());
        String texts = phone.texts().toString();
        assertTrue(texts, phone.texts().containsAll(Arrays.asList("新人券", "未使用", "陪玩满减券", "已使用", "国庆券", "已过期", "满足20元可用")));
    }
}
