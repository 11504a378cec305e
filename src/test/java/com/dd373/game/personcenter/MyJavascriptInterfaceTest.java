/*
 * Opens the welfare centre as user 10001 and checks that its WebView loaded a page with a token in
 * the query. It then calls startRecharge on the object the activity registered under the name
 * injectedObject, as the page's script would, and expects the crystal recharge screen to open.
 */
package com.dd373.game.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dd373.game.R;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.dd373.game.phone.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The welfare centre's H5 page calls the app through the injected bridge; startRecharge opens the crystal recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MyJavascriptInterfaceTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void thePagesRechargeCallOpensTheRechargeScreen() {
        SignedIn.start(phone, "13800000001");
        phone.tap("rl_welfare_center");
        assertEquals(WelfareCenterActivity.class, phone.current().getClass());
        WebView page = phone.current().findViewById(R.id.wv_welfare_center);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("welfare_center?token="));
        ((MyJavascriptInterface) shadowOf(page).getJavascriptInterface("injectedObject")).startRecharge();
        // until polls at most 40 times, a quarter second apart, and never fails by itself, so the
        // assertEquals after it is what reports a recharge screen that never opened.
        SignedIn.until(phone, () -> phone.current() instanceof ShuiJingActivity && phone.texts().contains("500水晶"));
        assertEquals(ShuiJingActivity.class, phone.current().getClass());
    }
}
