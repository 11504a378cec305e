/*
 * Drives one room from two accounts. The owner (13800000001) enters room 66601, a second account
 * joins through visit, and the owner opens the audience page to find that visitor. The gift is
 * then posted straight to the server's HTTP endpoint under the visitor's token instead of through
 * the UI. Both tabs of the owner's ranking panel are read back afterwards.
 */
package com.dd373.game.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The owner sees who is in the room, and the charm and contribution rankings after a gift. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AudienceAndRankingTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
        Rooms.forget();
    }

    @Test
    public void audienceListsTheVisitorAndTheRankingsFollowAGift() throws IOException {
        Rooms.logIn(phone, "13800000001");
        Rooms.enter(phone, "66601");
        phone.visit("13800000004", "66601");
        phone.tap("ll_audience");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("老板张"));

        // 老板张's phone gives 小鹿 two roses (10 crystals each) in the room
        LocalServer server = LocalServer.get();
        Request gift = new Request.Builder().url(server.url() + "peiwan/mobile/chatroomoperate/sendgift")
                .header("token", server.store().signIn("10004"))
                .post(new FormBody.Builder().add("roomIdcode", "66601").add("recipients", "10001").add("giftId", "gf2").add("num", "2").build())
                .build();
        // try-with-resources closes the OkHttp response. Only the status is checked here; the
        // gift's effect is read from the ranking panel below.
        try (Response response = new OkHttpClient().newCall(gift).execute()) {
            assertEquals(200, response.code());
        }
        // the user swipes back from the audience page to the chat page
        ((androidx.viewpager.widget.ViewPager) phone.find("vp_chatroom")).setCurrentItem(1, false);
        // setCurrentItem with false moves the pager without a scroll animation, so ll_ranking can
        // be tapped at once.
        phone.tap("ll_ranking");
        phone.waitFor(1);
        phone.tap("魅力");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("小鹿"));
        // Two roses at 10 crystals each give 小鹿 a charm entry of 20 (2 × 10).
        assertTrue(phone.texts().toString(), phone.texts().contains("20"));
        phone.tap("贡献");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("老板张"));
    }
}
