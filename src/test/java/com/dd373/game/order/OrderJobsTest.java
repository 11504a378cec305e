/*
 * Drives the app on a Robolectric phone through the order life cycle, first as the buyer and then
 * as the companion, and checks both the screen texts and the records in the local server's store.
 * Each test logs in through login, which ends in SignedIn.logIn. It then either opens skill s1 and
 * places an order with orderTwoRounds, or opens a filtered order list with orders and taps a
 * button on it. Several tests read an order or comment object fetched before the action, so they
 * rely on the store changing its records in place. Amounts are compared as doubles within 0.001.
 */
package com.dd373.game.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONObject;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.personcenter.qianbao.ShouYinTaiActivity;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.dd373.game.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Orders as the users do them, logged in through the app's phone-code login: the buyer 老板张 (10004)
 * orders 小鹿's (10001) skills and pays; 小鹿 accepts or refuses; the buyer confirms and rates; 小鹿 replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class OrderJobsTest {
    /**
     * Login numbers of the two seeded users: balances checked after the buyer acts are read from
     * user 10004, and the companion's from user 10001.
     */
    private static final String BUYER = "13800000004";
    private static final String COMPANION = "13800000001";
    /**
     * JUnit 4 builds a new instance for each test, so every test drives its own Phone.
     */
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so a failed assertion still stops the phone.
        phone.stop();
    }

    /**
     * Looks the store up on each call instead of keeping it, so every read sees the server's
     * current records.
     */
    private Store store() {
        return LocalServer.get().store();
    }

    private void login(String number) {
        // Unlike SignedIn.start, this opens no tab and does not assert that its taps found their
        // views; logIn opens the login screen itself when the app is not on it.
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        SignedIn.logIn(phone, number);
        assertEquals(MainActivity.class, phone.current().getClass());
        // The new-user coupon popup may cover the main screen after login; back dismisses it so
        // later taps reach the page, and when it is absent nothing is pressed.
        if (phone.find("新人券") != null) {
            phone.back();
        }
    }

    /** The order tab's page (下单 or 接单), reloaded through the filter dialog with the given choice. */
    private void orders(String page, String filter) {
        // The filter choice only exists once the 筛选 dialog is open on the chosen page, hence this
        // order of taps; the wait lets the reloaded list arrive before the caller reads its texts.
        phone.tap("订单");
        phone.tap(page);
        phone.tap("筛选");
        phone.tap(filter);
        phone.waitFor(1);
    }

    /** Skill s1 (24.00 a round after discount), count 2, to the cashier. */
    private JSONObject orderTwoRounds() {
        // Opens the detail straight from whatever activity is current, skipping the home page.
        FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(phone.current(), "s1");
        phone.waitFor(1);
        phone.tap("xia_dan_click");
        phone.waitFor(1);
        // One tap on add raises the count from one to two, so the cashier total is 2 × 24.00 =
        // 48.00元.
        phone.tap("add");
        phone.tap("xia_dan");
        phone.waitFor(2);
        assertEquals(ShouYinTaiActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("48.00元"));
        // The new order is taken as the last entry of the orders list, so this relies on orders
        // being appended at its end.
        JSONObject order = store().list("orders").getJSONObject(store().list("orders").size() - 1);
        assertEquals("s1", order.getString("productId"));
        assertEquals(2, order.getIntValue("unitNumber"));
        assertEquals(48.0, order.getDoubleValue("payAmount"), 0.001);
        return order;
    }

    @Test
    public void placeAnOrderOfTwoAndPayWithCrystals() {
        login(BUYER);
        // The order is fetched before paying and its status read after, which works only if
        // payment updates that same record.
        JSONObject order = orderTwoRounds();
        // No pay method is tapped, so the default one pays: 48 comes off the seeded 2000 crystals,
        // leaving 1952.
        phone.tap("立即支付");
        phone.waitFor(2);
        assertEquals(OrderStateActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("支付成功"));
        assertEquals("2", order.getString("status"));
        assertEquals(2000 - 48, store().user("10004").getDoubleValue("crystal"), 0.001);
        phone.tap("查看订单");
        phone.waitFor(1);
        assertEquals(XiaDanOrderInfoActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("待接单"));
    }

    @Test
    public void alipayStaysUnpaid() {
        login(BUYER);
        JSONObject order = orderTwoRounds();
        // Choosing the other pay method keeps the app on the cashier. The order stays at status
        // "1" with isPayment "0", its payment record (found by OrderId equal to the order number)
        // stays unpaid, and the 2000 crystals are untouched.
        phone.tap("支付宝");
        phone.tap("立即支付");
        phone.waitFor(2);
        assertEquals(ShouYinTaiActivity.class, phone.current().getClass());
        assertEquals("1", order.getString("status"));
        assertEquals("0", order.getString("isPayment"));
        assertEquals("unpaid", store().find("payments", "OrderId", order.getString("orderNumber")).getString("status"));
        assertEquals(2000, store().user("10004").getDoubleValue("crystal"), 0.001);
    }

    @Test
    public void aCountOfZeroCountsOneRound() {
        login(BUYER);
        FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(phone.current(), "s1");
        phone.waitFor(1);
        phone.tap("xia_dan_click");
        phone.waitFor(1);
        // A typed count of 0 is shown as one round, x1 at 24.00元, instead of a zero total.
        phone.type("edit_count", "0");
        assertTrue(phone.texts().toString(), phone.texts().contains("x1"));
        assertTrue(phone.texts().toString(), phone.texts().contains("24.00元"));
    }

    @Test
    public void aCouponComesOffTheTotalOnce() {
        login(BUYER);
        FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(phone.current(), "s1");
        phone.waitFor(1);
        phone.tap("xia_dan_click");
        phone.waitFor(1);
        // add makes two rounds (48.00元), and the 5.00 coupon brings the total to 43.00元. The
        // cashier must then show 43.00元 again, so the coupon is not taken off a second time.
        phone.tap("add");
        phone.tap("discountAmount");
        phone.tap("新人券");
        phone.tap("ensure");
        assertTrue(phone.texts().toString(), phone.texts().contains("43.00元"));
        phone.tap("xia_dan");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().contains("43.00元"));
        JSONObject order = store().list("orders").getJSONObject(store().list("orders").size() - 1);
        assertEquals(5.0, order.getDoubleValue("couponAmount"), 0.001);
        assertEquals(43.0, order.getDoubleValue("payAmount"), 0.001);
        // Placing the order also marks coupon cp1 as used.
        assertEquals("1", store().find("coupons", "id", "cp1").getString("isUsed"));
    }

    @Test
    public void buyerFiltersTheListAndConfirmsCompletion() {
        login(BUYER);
        // The unfinished filter must list orders waiting to be accepted and orders already
        // accepted, and must hide completed ones.
        orders("下单", "未完成");
        assertTrue(phone.texts().contains("待接单"));
        assertTrue(phone.texts().contains("已接单"));
        assertTrue(!phone.texts().contains("已完成"));
        // Confirming completion needs a second tap on 确定 in a dialog.
        phone.tap("确认完成");
        phone.tap("确定");
        phone.waitFor(2);
        assertEquals(XiaDanOrderInfoActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("评价订单"));
        assertEquals("5", store().find("orders", "orderNumber", "DD2026121000003").getString("status"));
        // Completion credits the companion, user 10001, whose balance goes from the seeded 120 to
        // 140.
        assertEquals(120.0 + 20.0, store().user("10001").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void buyerRatesAndTheRatingShowsInTheSkillsReviews() {
        login(BUYER);
        orders("下单", "已完成");
        phone.tap("评价");
        phone.waitFor(1);
        assertEquals(PingJiaActivity.class, phone.current().getClass());
        phone.type("edit", "很会聊天");
        // No score is chosen before submitting, yet the stored comment has scoreLevel "5", so the
        // screen's starting score is what gets saved.
        phone.tap("提交");
        phone.waitFor(1);
        assertEquals(MainActivity.class, phone.current().getClass());
        JSONObject order = store().find("orders", "orderNumber", "DD2026121100004");
        assertEquals("1", order.getString("isAppraise"));
        JSONObject comment = store().find("orderComments", "orderNumber", "DD2026121100004");
        assertEquals("5", comment.getString("scoreLevel"));
        // The rated order was for skill s2, so the review text must now show on that skill's
        // detail page.
        FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(phone.current(), "s2");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("很会聊天"));
    }

    @Test
    public void companionAcceptsAReceivedOrder() {
        login(COMPANION);
        orders("接单", "全部");
        // After 确定 the app opens the accepted order's detail, and the store holds status "3" for
        // it.
        phone.tap("确认接单");
        phone.tap("确定");
        phone.waitFor(2);
        assertEquals(JieDanOrderInfoActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("已接单"));
        assertEquals("3", store().find("orders", "orderNumber", "DD2026120100001").getString("status"));
    }

    @Test
    public void refusalCancelsTheOrderAndRefundsTheBuyer() {
        login(COMPANION);
        orders("接单", "全部");
        // Refusing cancels the order, storing status "4", and returns the payment: the buyer's
        // crystals go from 2000 to 2060.
        phone.tap("拒绝");
        phone.tap("确定");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().contains("已取消"));
        assertEquals("4", store().find("orders", "orderNumber", "DD2026120100001").getString("status"));
        assertEquals(2000 + 60, store().user("10004").getDoubleValue("crystal"), 0.001);
    }

    /** The delete on the rating screen (DeletereplyApi, mobile/order/deletereply) takes back the reply, not the order. */
    @Test
    public void companionRepliesToARatingAndDeletesTheReply() {
        login(COMPANION);
        orders("接单", "已完成");
        phone.tap("查看评价");
        phone.waitFor(1);
        assertEquals(PingJiaInfoActivity.class, phone.current().getClass());
        phone.tap("回复");
        phone.type("edit", "谢谢老板");
        phone.tap("send");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("谢谢老板"));
        // The comment is fetched once and read again after the delete, so the empty reply shows
        // the same record was cleared in place.
        JSONObject comment = store().find("orderComments", "orderNumber", "DD2026121200005");
        assertEquals("谢谢老板", comment.getString("companionReply"));
        // After the delete, the 回复 button is back and the order itself is still in the store.
        phone.tap("删除");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("回复"));
        assertEquals("", comment.getString("companionReply"));
        assertNotNull(store().find("orders", "orderNumber", "DD2026121200005"));
    }
}
