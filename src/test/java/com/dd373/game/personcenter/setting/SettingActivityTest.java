/*
 * Robolectric tests for the settings screen. Each test signs in a seeded user by phone number and
 * opens settings with openSettings. The tests cover changing the phone, real-name certification,
 * WeChat binding, the blacklist, cancelling the account, logging out and teenager mode. The
 * SMS-code and password-box helpers stand in for what the user would type. Results are checked on
 * screen and in the LocalServer store.
 */
package com.dd373.game.personcenter.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.home.teenagerspattern.TeenagerClosePasswordActivity;
import com.dd373.game.home.teenagerspattern.TeenagerPatternCloseActivity;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SharedPreferUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings a seeded user opens from the my tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SettingActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    private void openSettings(String number) {
        SignedIn.start(phone, number);
        phone.tap("setting");
        // The version text marks the settings screen as fully shown.
        SignedIn.until(phone, () -> phone.current() instanceof SettingActivity && phone.texts().contains("V1.0"));
    }

    private static JSONObject user(String id) {
        return LocalServer.get().store().user(id);
    }

    private String code(String number) {
        // Polls until the server has recorded a code for this number, then returns the latest one.
        SignedIn.until(phone, () -> LocalServer.get().lastSmsCode(number) != null);
        return LocalServer.get().lastSmsCode(number);
    }

    /** Types into the hidden field of a password box, as the keyboard would. */
    private void password(String id, String text) {
        View box = phone.find(id);
        ((EditText) ((ViewGroup) box).getChildAt(((ViewGroup) box).getChildCount() - 1)).setText(text);
        // The short wait lets the box react to the new text, for example by moving to the next
        // screen.
        phone.waitFor(0.5);
    }

    @Test
    public void changingThePhoneTakesTheOldPhonesCodeAndThenTheNewOnes() {
        openSettings("13800000001");
        phone.tap("手机号");
        SignedIn.until(phone, () -> phone.current() instanceof HuanBandPhoneActivity);
        phone.tap("获取验证码");
        // The first code goes to the old number, 13800000001. The second, below, goes to the new
        // number.
        phone.type("code", code("13800000001"));
        phone.tap("下一步");
        SignedIn.until(phone, () -> phone.current() instanceof NewBangDingPhoneActivity);
        phone.type("phone", "13800009999");
        phone.tap("获取验证码");
        phone.type("code", code("13800009999"));
        phone.tap("绑定");
        SignedIn.until(phone, () -> "13800009999".equals(user("10001").getString("phone")));
        assertEquals("13800009999", user("10001").getString("phone"));
    }

    @Test
    public void realNameCertificationPassesWhenTheUserComesBackFromAlipay() {
        // an app that takes alipays:// links is on the phone
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "alipay";
        alipay.activityInfo.name = "alipay.Certify";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        openSettings("13800000002");
        phone.tap("实名认证");
        SignedIn.until(phone, () -> phone.current() instanceof CertificationActivity);
        phone.type("alipayName", "王凯");
        phone.type("alipayNumber", "110101199003070011");
        phone.tap("下一步");
        // The certification record exists once 下一步 has sent the name and ID number.
        SignedIn.until(phone, () -> LocalServer.get().store().list("certifications").size() > 0);
        JSONObject cert = LocalServer.get().store().list("certifications").getJSONObject(0);
        assertEquals("王凯", cert.getString("certName"));
        phone.waitFor(1);
        // If the app is still waiting for Alipay, its started intent is answered with RESULT_OK,
        // which the user's return would bring.
        if (phone.current() instanceof CertificationActivity) {
            // the user comes back from Alipay
            Intent certify = shadowOf(phone.current()).peekNextStartedActivityForResult().intent;
            shadowOf(phone.current()).receiveResult(certify, Activity.RESULT_OK, null);
        }
        SignedIn.until(phone, () -> phone.current() instanceof CertificationSateActivity);
        // The shown name keeps its first character. The 18-character ID keeps its first and last
        // four, with ten stars between.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("您已完成实名认证", "王* 1101**********0011")));
        assertEquals("1", user("10002").getString("isReal"));
    }

    /** 微信 asks WeChat on the phone to sign in: its code binds the account; tapped again and confirmed, it is unbound. */
    @Test
    public void weChatBindsWithWeChatsCodeAndUnbinds() {
        openSettings("13800000001");
        assertEquals("未绑定", ((TextView) phone.find("wei_xin")).getText().toString());
        phone.tap("微信");
        SignedIn.until(phone, () -> "已绑定".contentEquals(((TextView) phone.find("wei_xin")).getText()));
        assertEquals("已绑定", ((TextView) phone.find("wei_xin")).getText().toString());
        // Binding stores a non-empty WeChat value on the user, and unbinding sets it back to an
        // empty string.
        assertTrue(user("10001").getString("wechat").length() > 0);
        phone.waitFor(1);
        phone.tap("微信");
        phone.tap("确定");
        SignedIn.until(phone, () -> "未绑定".contentEquals(((TextView) phone.find("wei_xin")).getText()));
        assertEquals("未绑定", ((TextView) phone.find("wei_xin")).getText().toString());
        assertEquals("", user("10001").getString("wechat"));
    }

    @Test
    public void theBlacklistShowsWhomTheUserBlockedAndRemovesThem() {
        LocalServer.get();
        openSettings("13800000001");
        JSONObject block = new JSONObject();
        block.put("from", "10001");
        block.put("to", "10002");
        // The block is put straight into the store, so the blacklist screen reads it from the
        // server when it opens.
        LocalServer.get().store().list("blacklist").add(block);
        phone.tap("黑名单");
        SignedIn.until(phone, () -> phone.texts().contains("阿凯"));
        phone.tap("移出");
        SignedIn.until(phone, () -> LocalServer.get().store().list("blacklist").isEmpty());
        assertTrue(LocalServer.get().store().list("blacklist").isEmpty());
    }

    @Test
    public void cancellingIsRefusedWhileMoneyIsLeft() {
        // 13800000001 is the seeded user that holds a balance and crystals, so the app refuses to
        // cancel.
        openSettings("13800000001");
        phone.tap("注销账号");
        phone.waitFor(1);
        assertEquals("账户仍有余额或水晶，无法注销", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class, phone.current().getClass());
    }

    @Test
    public void cancellingAnEmptyAccountClosesIt() {
        openSettings("13800000003");
        phone.tap("注销账号");
        SignedIn.until(phone, () -> phone.current() instanceof RiskWarningActivity);
        phone.tap("提交");
        SignedIn.until(phone, () -> phone.current() instanceof CancelAccountActivity);
        phone.type("edit", "不再使用");
        phone.tap("提交");
        // Waits for the cancelled flag, then checks that the reason typed in the form was stored
        // with the application.
        SignedIn.until(phone, () -> "1".equals(user("10003").getString("cancelled")));
        JSONArray applications = LocalServer.get().store().list("cancelApplications");
        assertEquals("不再使用", applications.getJSONObject(0).getString("reason"));
    }

    @Test
    public void loggingOutReturnsToTheVisitorsMyTab() {
        openSettings("13800000001");
        phone.tap("退出登录");
        phone.tap("确定");
        SignedIn.until(phone, () -> phone.current() instanceof MainActivity);
        assertTrue(AppCommonUtils.isVisitor(phone.current()));
        phone.tap("我的");
        phone.waitFor(1);
        // For a visitor, the my tab opens the login screen.
        assertEquals(com.dd373.game.activity.LoginActivity.class, phone.current().getClass());
    }

    @Test
    public void teenagerModeTurnsOnWithAPasswordAndOffOnlyWithTheRightOne() {
        openSettings("13800000001");
        phone.tap("青少年模式");
        phone.tap("确定");
        // The same password is entered twice, once to set it and once to confirm it. Then the
        // close screen shows and the password is in shared preferences.
        password("activationCode", "1234");
        password("activationCode", "1234");
        assertEquals(TeenagerPatternCloseActivity.class, phone.current().getClass());
        assertEquals("1234", SharedPreferUtils.getInstance().getString(phone.current(), "teenagerPwd", ""));
        phone.tap("确定");
        assertEquals(TeenagerClosePasswordActivity.class, phone.current().getClass());
        password("teenager_close_password", "1111");
        // A wrong password only shows a toast and keeps the screen. The right one clears the
        // stored password and returns to MainActivity.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(TeenagerClosePasswordActivity.class, phone.current().getClass());
        password("teenager_close_password", "1234");
        assertEquals("青少年模式已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferUtils.getInstance().getString(phone.current(), "teenagerPwd", ""));
        assertEquals(MainActivity.class, phone.current().getClass());
    }
}
