/*
 * Checks first launch end to end: the app opens on StartActivity, and agreeing to its consent
 * prompt leads to MainActivity, whose home tab lists a companion fetched from the local server.
 */
package com.dd373.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.phone.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StartActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void consentLeadsToTheHomeTabWithACompanionFromTheServer() {
        phone.start();
        assertEquals(StartActivity.class, phone.current().getClass());
        // tap reports success as a boolean, so a missing consent button fails here instead of at a
        // later assertion.
        assertTrue(phone.tap("同意"));
        phone.waitFor(3);
        assertEquals(MainActivity.class, phone.current().getClass());
        // 小鹿 is a companion of the server's seed, listed under 人气陪玩 on the home tab
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿"));
    }
}
