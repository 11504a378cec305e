/*
 * Exercises the lists on the my page of user 10001 (follows, fans, likes, footprints and visitors)
 * against the store's follows and visits records. The follows helper looks for one directed pair,
 * so a mutual follow is two records, and unfollowing removes only one of them. The second test
 * pushes the likes list past its first page by adding cloned users before the list is opened.
 */
package com.dd373.game.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SocialListsTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * Linear scan that returns false when no record matches, including on an empty list; from is
     * the follower and to is the one followed.
     */
    private boolean follows(String from, String to) {
        for (Object o : LocalServer.get().store().list("follows")) {
            JSONObject f = (JSONObject) o;
            if (from.equals(f.getString("from")) && to.equals(f.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsShowFollowsFansLikesVisitsAndFootprints() {
        // 小鹿 (10001) and 老板张 (10004) follow each other; 阿凯 (10002) follows 小鹿; 老板张 liked and visited her
        SignedIn.start(phone, "13800000001");

        phone.tap("关注");
        phone.waitFor(1);
        assertEquals(MyGuanZhuActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("相互关注"));
        // a visit to 老板张's homepage becomes a footprint
        phone.tap("老板张");
        phone.waitFor(1);
        assertEquals(ZhuYeInfoActivity.class, phone.current().getClass());
        phone.back();
        // unfollow from the list: both users change
        phone.tap("相互关注");
        phone.waitFor(1);
        assertFalse(follows("10001", "10004"));
        assertTrue(follows("10004", "10001"));
        assertTrue(phone.texts().contains("暂无数据"));
        phone.back();

        phone.tap("粉丝");
        phone.waitFor(1);
        List<String> fans = phone.texts();
        assertTrue(fans.toString(), fans.contains("阿凯") && fans.contains("老板张"));
        // following a fan back
        phone.tap("关注");
        phone.waitFor(1);
        assertTrue(follows("10001", "10002"));
        phone.back();

        phone.tap("获赞");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("老板张"));
        phone.back();

        phone.tap("足迹");
        phone.waitFor(1);
        assertEquals(MyZuJiActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("老板张"));
        phone.back();

        phone.tap("访客");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("老板张"));
        // Clearing the visitors needs the 确定 confirmation.
        phone.tap("清空");
        phone.tap("确定");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("暂无数据"));
        // 老板张 keeps his footprint on her homepage
        boolean kept = false;
        for (Object v : LocalServer.get().store().list("visits")) {
            kept |= "10004".equals(((JSONObject) v).getString("visitorId")) && "10001".equals(((JSONObject) v).getString("userId"));
        }
        assertTrue(kept);
    }

    /** Liked by more than a page of users, the likes list shows the next page once scrolled to its end. */
    @Test
    public void theLikesListPagesPastItsFirstPage() {
        SignedIn.start(phone, "13800000001");
        // Eleven copies of user 10002 are added, with ids "20000" to "200010" and names 点赞0 to
        // 点赞10. They are set as the likers of 10001 after login but before the list is opened, so
        // the list's first request already sees them.
        com.alibaba.fastjson.JSONArray likers = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < 11; i++) {
            JSONObject liker = (JSONObject) LocalServer.get().store().user("10002").clone();
            liker.put("id", "2000" + i);
            liker.put("userName", "点赞" + i);
            LocalServer.get().store().list("users").add(liker);
            likers.add("2000" + i);
        }
        LocalServer.get().store().user("10001").put("thumbsUpBy", likers);
        phone.tap("获赞");
        phone.waitFor(1);
        // Scrolling the recyclerView to its end loads the next page; the count is then read from
        // the activity's datas field.
        phone.scroll("recyclerView");
        phone.waitFor(1);
        assertEquals(12, ((MyHuoZanActivity) phone.current()).datas.size());
    }
}
