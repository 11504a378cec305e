/*
 * Robolectric tests that drive the app through a Phone object, tapping and typing by label or view
 * id, against a LocalServer whose stored users are read to check the outcome. Before each test the
 * app is started, the "同意" prompt is accepted and the "我的" tab is opened, so every test begins on
 * LoginActivity; afterwards the phone is stopped. Steps that depend on the server or a screen
 * change go through a condition given to SignedIn.until before anything is asserted.
 */
package com.dd373.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.weight.RealNameAuthenticationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A visitor opens the my tab, is sent to login, and logs in by phone code, one-key, QQ or WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LoginActivityTest {
    /**
     * Typed in as the login number and used as the key when looking up the created user; the
     * wrong-code test expects no user with this number to exist.
     */
    private static final String PHONE = "13800001111";
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own Phone.
     */
    private final Phone phone = new Phone();

    @Before
    public void openLoginFromTheMyTab() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        phone.tap("我的");
        phone.waitFor(1);
        // Every test below assumes it starts on LoginActivity; this fails early if the "我的" tab
        // leads elsewhere.
        assertEquals(LoginActivity.class, phone.current().getClass());
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * Taps the code-sending control and waits until the server has recorded a code for PHONE, then
     * returns that code.
     */
    private String smsCode() {
        phone.tap("seed_message");
        SignedIn.until(phone, () -> LocalServer.get().lastSmsCode(PHONE) != null);
        return LocalServer.get().lastSmsCode(PHONE);
    }

    /**
     * Looks up a user record in the server's store by one field; the wrong-code test expects null
     * when no user matches.
     */
    private JSONObject user(String key, String value) {
        return LocalServer.get().store().find("users", key, value);
    }

    @Test
    public void phoneCodeLogsInAndTheMyTabShowsTheNewUser() {
        phone.type("phone", PHONE);
        String code = smsCode();
        assertNotNull(code);
        phone.type("code", code);
        phone.tap("check");
        phone.tap("login");
        SignedIn.until(phone, () -> phone.current() instanceof MainActivity);
        JSONObject user = user("phone", PHONE);
        assertNotNull(user);
        assertEquals(MainActivity.class, phone.current().getClass());
        phone.tap("我的");
        // Waits until the profile's idCode shows before the texts are read, so the checks below do
        // not run against a screen that has not been filled in yet.
        SignedIn.until(phone, () -> phone.texts().toString().contains(user.getString("idCode")));
        String texts = phone.texts().toString();
        assertTrue(texts, texts.contains(user.getString("userName")));
        assertTrue(texts, texts.contains(user.getString("idCode")));
    }

    @Test
    public void anEmptyOrWrongCodeStaysOnTheLoginScreen() {
        phone.type("phone", PHONE);
        phone.tap("check");
        phone.tap("login");
        // With no code typed, pressing login shows this toast and goes no further.
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        String code = smsCode();
        // Types a code that surely differs from the real one: if the server sent 123456 it types
        // 654321, otherwise 123456.
        phone.type("code", code.equals("123456") ? "654321" : "123456");
        phone.tap("login");
        phone.waitFor(2);
        assertEquals(LoginActivity.class, phone.current().getClass());
        // A failed login must not create a user record for the number.
        assertNull(user("phone", PHONE));
    }

    @Test
    public void oneKeyLoginWithNoOperatorGatewayLeavesPhoneCodeLogin() {
        phone.waitFor(1);
        // The test environment gives the one-key login nothing to work with, so its button is
        // hidden and the phone-code control is shown instead.
        assertEquals(View.GONE, phone.current().findViewById(com.dd373.game.R.id.tv_click_login).getVisibility());
        assertTrue(phone.find("seed_message").isShown());
    }

    @Test
    public void qqLogsInWithItsOpenId() {
        phone.tap("check");
        phone.tap("qq");
        SignedIn.until(phone, () -> phone.current() instanceof MainActivity);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertFalse(AppCommonUtils.isVisitor(phone.current()));
        com.alibaba.fastjson.JSONArray users = LocalServer.get().store().list("users");
        // The newest user is the last in the list; its qq field holds the open id and must not be
        // empty.
        String openId = users.getJSONObject(users.size() - 1).getString("qq");
        assertTrue(openId, openId.length() > 0);
    }

    @Test
    public void weChatWithoutTheWeChatAppAsksToInstallIt() {
        // Removes the WeChat package from Robolectric's package manager, so the app sees WeChat as
        // not installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
        phone.tap("check");
        phone.tap("wei_xin");
        phone.waitFor(1);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, phone.current().getClass());
    }

    /** WeChat on the phone answers the SendAuth request through WXEntryActivity; LoginActivity logs in with its code. */
    @Test
    public void weChatLogsInWithTheCodeItAnswers() {
        phone.tap("check");
        phone.tap("wei_xin");
        SignedIn.until(phone, () -> phone.current() instanceof MainActivity);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertFalse(AppCommonUtils.isVisitor(phone.current()));
        com.alibaba.fastjson.JSONArray users = LocalServer.get().store().list("users");
        // The last user in the store is the one this WeChat login created.
        JSONObject user = users.getJSONObject(users.size() - 1);
        assertTrue(user.toString(), user.getString("wechat").length() > 0);
        phone.tap("我的");
        SignedIn.until(phone, () -> phone.texts().toString().contains(user.getString("idCode")));
        assertTrue(phone.texts().toString(), phone.texts().contains(user.getString("userName")));
    }

    /** A user who is not verified is asked to verify her real name once a sign-in, not on each return to the home screen. */
    @Test
    public void theRealNamePromptShowsOnceASignIn() {
        // This number belongs to a user without real-name verification, so the sign-in should show
        // exactly one prompt.
        SignedIn.logIn(phone, "13800000005");
        assertEquals(1, realNamePrompts());
        // Cancelling closes the prompt, so the later counts include only prompts that open
        // afterwards.
        phone.tap("取消");
        phone.tap("我的");
        phone.waitFor(1);
        assertTrue(phone.tap("足迹"));
        phone.waitFor(1);
        phone.back();
        phone.waitFor(1);
        // Leaving the home screen and coming back must not open the prompt again.
        assertEquals(0, realNamePrompts());

        phone.tap("setting");
        phone.waitFor(1);
        phone.tap("outLogin");
        phone.tap("确定");
        phone.waitFor(2);
        SignedIn.logIn(phone, "13800000005");
        // Logging out and signing in again starts a new sign-in, so exactly one prompt shows
        // again.
        assertEquals(1, realNamePrompts());
    }

    /**
     * ShadowDialog keeps every dialog that was shown, closed ones included, so only
     * RealNameAuthenticationDialogs still showing are counted.
     */
    private static int realNamePrompts() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RealNameAuthenticationDialog && dialog.isShowing()) {
                shown++;
            }
        }
        return shown;
    }
}
