/*
 * Robolectric tests for the wallet. Each test starts in the wallet screen, which the @Before
 * method opens for the same seeded user. Each test then follows one money flow: a recharge, an
 * exchange, a withdrawal or a charm transfer. The store is read again after each step, so the
 * server-side values are checked along with the screen. Exchange and withdrawal both go through
 * the SMS-code dialog that confirmPhoneCode fills in.
 */
package com.dd373.game.personcenter.qianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dd373.game.R;
import com.dd373.game.personcenter.ExchangeCrystalActivity;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The seeded user 小鹿 (500 crystals, 120.00 balance, 300 charm) opens her wallet from the my tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MyQianBaoActivityTest {
    /**
     * Used both to sign in and to look up the SMS code the server sent to this number.
     */
    private static final String PHONE = "13800000001";
    private final Phone phone = new Phone();

    @Before
    public void openTheWallet() {
        SignedIn.start(phone, PHONE);
        phone.tap("my_qian_bao");
        // Waits for the balance figure to appear, so every test starts from a loaded wallet.
        SignedIn.until(phone, () -> phone.texts().contains("120"));
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * Reads the user record fresh on each call, so an assertion sees the store after the app's
     * requests, not a snapshot.
     */
    private JSONObject me() {
        return LocalServer.get().store().user("10001");
    }

    private JSONArray list(String name) {
        return LocalServer.get().store().list(name);
    }

    /** Types the SMS code the server sent into the code dialog and confirms it. */
    private void confirmPhoneCode() {
        phone.tap("获取验证码");
        // Waits until the server has recorded a code for this number before reading it.
        SignedIn.until(phone, () -> LocalServer.get().lastSmsCode(PHONE) != null);
        phone.type("et_check_phone_code", LocalServer.get().lastSmsCode(PHONE));
        phone.tap("确定");
    }

    @Test
    public void walletShowsCrystalsBalanceAndCharm() {
        assertEquals(MyQianBaoActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("500", "120", "300")));
    }

    /** A turned phone rebuilds the tabs, which keep their record type: 全部 still lists the received gift. */
    @Test
    public void giftRecordTabsKeepTheirTypeWhenThePhoneTurns() {
        // Opens the gift record screen directly by class name instead of tapping through the
        // wallet.
        phone.open(com.dd373.game.personcenter.qianbao.liwu.LiWuMingXiActivity.class.getName());
        SignedIn.until(phone, () -> phone.texts().contains("老板张"));
        // After the rotation the activity is rebuilt. The same name must appear again, which shows
        // the 全部 tab still loads its records.
        phone.rotate();
        SignedIn.until(phone, () -> phone.texts().contains("老板张"));
        assertTrue(phone.texts().toString(), phone.texts().contains("老板张"));
    }

    @Test
    public void crystalRechargeMakesAnOrderThatStaysUnpaid() {
        phone.tap("水晶");
        SignedIn.until(phone, () -> phone.texts().contains("100水晶"));
        phone.tap("100水晶");
        phone.tap("立即充值");
        SignedIn.until(phone, () -> phone.current() instanceof ShouYinTaiShuiJingActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains("100.00元"));
        phone.tap("支付宝");
        phone.tap("确认支付");
        phone.waitFor(3);
        phone.tap("微信支付");
        phone.tap("确认支付");
        phone.waitFor(2);
        // Trying 支付宝 and then 微信支付 makes one recharge order and two payments that both point to
        // it. Nothing is paid, so all of them stay unpaid.
        JSONObject recharge = list("recharges").getJSONObject(0);
        assertEquals("unpaid", recharge.getString("status"));
        assertEquals(2, list("payments").size());
        for (Object p : list("payments")) {
            assertEquals(recharge.getString("OrderId"), ((JSONObject) p).getString("OrderId"));
            assertEquals("unpaid", ((JSONObject) p).getString("status"));
        }
        // Crystals stay at the seeded 500, because an unpaid recharge adds nothing.
        assertEquals(500, me().getIntValue("crystal"));
        assertEquals(ShouYinTaiShuiJingActivity.class, phone.current().getClass());
    }

    @Test
    public void exchangingBalanceToCrystalsAsksThePhoneCodeAndMovesTheAmount() {
        phone.tap("账户余额");
        phone.waitFor(1);
        phone.tap("兑换水晶");
        SignedIn.until(phone, () -> phone.current() instanceof ExchangeCrystalActivity && phone.texts().contains("120"));
        phone.type("et_money", "20");
        phone.tap("立即兑换");
        SignedIn.until(phone, () -> phone.texts().contains("验证手机号"));
        confirmPhoneCode();
        SignedIn.until(phone, () -> phone.current() instanceof ZhangHuActivity && phone.texts().contains("100"));
        // Exchanging 20 takes the balance from 120 to 100 and the crystals from 500 to 520, one
        // crystal per yuan.
        assertEquals(100.0, me().getDoubleValue("balance"), 0.001);
        assertEquals(520, me().getIntValue("crystal"));
        phone.tap("明细");
        SignedIn.until(phone, () -> phone.texts().toString().contains("余额兑换水晶"));
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("余额兑换水晶"));
        // the filter with two record types keeps the lines of either
        phone.tap("rl_select");
        phone.tap("兑换");
        phone.tap("提现");
        phone.tap("tv_sure");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("余额兑换水晶"));
    }

    @Test
    public void withdrawalNeedsAnAlipayAccountAndThePhoneCodeAndStaysWithinTheBalance() {
        phone.tap("账户余额");
        phone.waitFor(1);
        phone.tap("提现");
        SignedIn.until(phone, () -> phone.texts().contains("您还没有设置提现账户"));
        // Goes back from the notice that no withdrawal account is set, then sets the Alipay
        // account.
        phone.back();
        phone.tap("设置支付宝账号");
        phone.waitFor(1);
        phone.type("alipayName", "鹿小姐");
        phone.type("alipayNumber", "lu@example.com");
        phone.tap("保存");
        phone.waitFor(1);
        assertEquals("lu@example.com", me().getString("alipayNumber"));
        phone.tap("提现");
        SignedIn.until(phone, () -> phone.current() instanceof TiXianZhiFuBaoActivity && phone.texts().contains("lu@example.com"));
        phone.type("payment", "500");
        // Typing 500, more than the balance, leaves the field at 120. The amount is capped to the
        // balance.
        assertEquals("120", ((TextView) phone.current().findViewById(R.id.payment)).getText().toString());
        phone.type("payment", "50");
        phone.tap("申请提现");
        SignedIn.until(phone, () -> phone.texts().contains("验证手机号"));
        confirmPhoneCode();
        SignedIn.until(phone, () -> phone.texts().contains("提现申请已提交"));
        // Withdrawing 50 of 120 leaves 70, and the request is stored with status applied.
        assertEquals(70.0, me().getDoubleValue("balance"), 0.001);
        assertEquals("applied", list("withdrawals").getJSONObject(0).getString("status"));
    }

    @Test
    public void charmMovesToTheBalanceAtAHundredCharmAYuan() {
        phone.tap("魅力值");
        phone.waitFor(1);
        phone.tap("转出到余额");
        // Transferring 2 yuan costs 200 charm: 300 becomes 100, and the balance goes from 120 to
        // 122.
        phone.type("et_edit_dialog_value", "2");
        phone.tap("确定");
        SignedIn.until(phone, () -> me().getIntValue("charm") == 100);
        assertEquals(122.0, me().getDoubleValue("balance"), 0.001);
        SignedIn.until(phone, () -> phone.texts().contains("100"));
        phone.tap("明细");
        SignedIn.until(phone, () -> phone.texts().toString().contains("魅力值兑换余额"));
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("魅力值兑换余额"));
    }
}
