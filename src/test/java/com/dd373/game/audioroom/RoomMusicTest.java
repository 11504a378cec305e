/*
 * Plays background music as the room owner. After entering 66601, the host opens 背景音乐 from the
 * more panel, which starts RoomBeijingMusicActivity, and picks 晚安曲 from its list. The
 * PhoneMediaDecoder shadow is registered in @Config so the song served by the local server can be
 * decoded under Robolectric. The mixer's reported duration is then compared with the expected
 * length.
 */
package com.dd373.game.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.audioroom.manage.RoomBeijingMusicActivity;
import com.dd373.game.phone.Phone;
import com.dd373.game.phone.PhoneMediaDecoder;
import com.netease.lava.nertc.sdk.NERtcEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The host plays a song of the room's music list; the audio device mixes it for the length the served file has. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp", shadows = PhoneMediaDecoder.class)
public class RoomMusicTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
        Rooms.forget();
    }

    @Test
    public void hostPlaysASongFromTheList() {
        Rooms.logIn(phone, "13800000001");
        Rooms.enter(phone, "66601");
        phone.tap("rl_more");
        phone.waitFor(1);
        phone.tap("背景音乐");
        phone.waitFor(1);
        assertEquals(RoomBeijingMusicActivity.class, phone.current().getClass());
        phone.tap("晚安曲");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("晚安曲"));
        // getAudioMixingDuration is read from the NERtcEx singleton, the same instance the room
        // started mixing on.
        assertEquals(215000, NERtcEx.getInstance().getAudioMixingDuration());
    }
}
