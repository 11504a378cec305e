/*
 * Drives the home screen with the local server behind it. home() starts the app and accepts the
 * agreement, login() goes through the 登录 bar, and menu() turns a menu entry's deep link into an
 * explicit intent the phone driver can follow. The tests then check tab contents, the discount
 * zone's listing and price sort, a category's companion list down to a skill's reviews, search
 * with its stored history, and one-click dispatch ending in a swipe between matched cards.
 * Assertions read the visible texts, the current activity's class and, for follows and search
 * history, the server store and the app's DAO session.
 */
package com.dd373.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.App;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tabs, categories, a skill's detail, search and one-click dispatch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTabsTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * Each test starts from a fresh app: launch, accept the agreement, then wait for the home
     * tab's data.
     */
    private void home() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(3);
    }

    /** Logs in through the app's phone-code login from the home tab's 登录 bar. */
    static void login(Phone phone, String number) {
        phone.tap("登录");
        phone.waitFor(1);
        SignedIn.logIn(phone, number);
    }

    /**
     * Taps a home menu entry: its deep link goes to the activity the manifest names for it (the phone
     * driver follows explicit intents only), which opens the entry's screen.
     */
    private void menu(String name) {
        View view = phone.find(name);
        // The view found by name may sit inside a clickable container, so the loop climbs parents
        // until one is clickable; if the view itself is clickable, it is used as is.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Under Robolectric the click only records the started intent on the shadow application;
        // getNextStartedActivity takes that intent off the queue.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving against the package manager finds the activity whose manifest filter matches
        // the link; naming it as the component makes the intent explicit.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        // The intent is started from the current activity rather than the application, so no
        // NEW_TASK flag is needed.
        phone.current().startActivity(link);
        phone.waitFor(2);
    }

    @Test
    public void recommendationsShowMenuHotCompanionsAndVideoDynamics() {
        home();
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList(
                "全部品类", "一键派单", "人气陪玩", "小鹿", "今晚上分！", "阿凯")));
    }

    @Test
    public void followingASuggestedCompanionMovesThemIntoTheFollowTab() {
        home();
        login(phone, "13800000003");
        // Before following, 小鹿 appears on the 关注 tab as a suggestion; guan_zhu follows her as
        // account 10003.
        phone.tap("关注");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿"));
        phone.tap("guan_zhu");
        phone.waitFor(2);
        assertTrue(LocalServer.get().store().list("follows").contains(JSONObject.parseObject("{\"from\":\"10003\",\"to\":\"10001\"}")));
        // Switching to 推荐 and back reloads 关注, which must still show her, now as a followed
        // companion.
        phone.tap("推荐");
        phone.tap("关注");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿"));
    }

    @Test
    public void discountZoneListsDiscountedSkillsWithTheirPrices() {
        home();
        phone.tap("特惠专区");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("小鹿", "8折", "24.00", "阿凯", "9折")));
    }

    @Test
    public void discountZoneSortsByPriceUpThenDown() {
        home();
        phone.tap("特惠专区");
        phone.waitFor(2);
        // One 价格 tap sorts one way and the next tap sorts the other; the names' positions among
        // the screen texts show which way.
        phone.tap("价格");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().indexOf("阿凯") < phone.texts().indexOf("小鹿"));
        phone.tap("价格");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().indexOf("小鹿") < phone.texts().indexOf("阿凯"));
    }

    @Test
    public void aCategoryListsItsCompanionsAndTheSkillShowsItsReviews() {
        home();
        menu("全部品类");
        assertEquals(MorePinLeiActivity.class, phone.current().getClass());
        phone.tap("和平精英");
        phone.waitFor(2);
        assertEquals(PinLeiListActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("阿凯"));
        assertTrue(phone.texts().toString(), !phone.texts().contains("小鹿"));
        phone.tap("阿凯");
        phone.waitFor(3);
        assertEquals(FuWuJiNengInfoActivity.class, phone.current().getClass());
        // The skill detail must show its title, a tab-separated review count of 1 and the reviewer
        // 老板张.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("刚枪吃鸡", "评论\t1", "老板张")));
    }

    @Test
    public void searchFindsACompanionByPartOfTheNameAndKeepsTheSearchInHistory() {
        home();
        phone.tap("搜索");
        phone.waitFor(1);
        phone.type("edit", "鹿");
        phone.tap("search");
        phone.waitFor(2);
        assertEquals(SearchResultActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿"));
        // The history is read straight from the app's DAO session; the last row must be the query
        // just made.
        java.util.List<com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.Search> history = App.getDaoSession().getSearchDao().loadAll();
        assertEquals("鹿", history.get(history.size() - 1).getName());
        phone.tap("小鹿");
        phone.waitFor(3);
        assertEquals(com.dd373.game.gerenzhuye.ZhuYeInfoActivity.class, phone.current().getClass());
        phone.back();
        // The second query is submitted with the keyboard's enter action instead of the search
        // button, and a name that matches no one shows the empty-state text.
        phone.type("edit", "无此人");
        phone.enter("edit");
        phone.waitFor(2);
        assertTrue(phone.texts().toString(), phone.texts().contains("暂无数据"));
    }

    @Test
    public void oneClickDispatchMatchesACompanionOfTheChosenCategory() {
        // This is registered before the app starts, so any MediaPlayer data source the screens set
        // has Robolectric media info: 1000 ms long, prepared with no delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        home();
        menu("一键派单");
        assertEquals(OneClickDispatchActivity.class, phone.current().getClass());
        phone.tap("和平精英");
        phone.waitFor(2);
        phone.tap("xia_dan");
        phone.waitFor(3);
        assertEquals(MatchSuccessActivity.class, phone.current().getClass());
        java.util.ArrayList<com.dd373.game.home.cardpage.EscortBeanItem> cards =
                phone.current().getIntent().getParcelableArrayListExtra("escortBeans");
        assertEquals("s3", cards.get(0).getProductId());
        // 和平精英 has two companions: a finger swiping the card to the left turns to the second
        assertTrue(phone.texts().toString(), phone.texts().contains("左右滑动切换陪玩师（1/2）"));
        View card = phone.find("viewPager");
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The swipe runs along the pager's vertical centre, in window coordinates.
        float y = at[1] + card.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        // Eleven events 20 ms apart: step 0 is DOWN at 90% of the width, steps 1 to 9 are MOVE,
        // and step 10 is UP at 0.9 − 0.08×10 = 10%. That is a leftward drag across 80% of the card
        // over 200 ms.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20L, action,
                    at[0] + card.getWidth() * (0.9f - 0.08f * step), y, 0);
            // The events are dispatched from the root view so the hierarchy routes them as it
            // would a real finger; each event is then recycled to the pool.
            card.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("左右滑动切换陪玩师（2/2）"));
    }
}
