/*
 * Logs in as user 10001 and opens the profile editor by tapping the avatar on the my tab. It then
 * changes the nickname, signature, album and avatar, checking each change both in the store and on
 * screen. Photos go in through phone.pick with a temporary file whose bytes are compared with what
 * the store keeps. The second test checks that an empty nickname is not sent and that one with a
 * symbol is refused with a toast.
 */
package com.dd373.game.personcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AlterPersonInfoActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * Reads the user from the store on every call, so each assertion sees the value saved by the
     * latest request.
     */
    private JSONObject u1() {
        return LocalServer.get().store().user("10001");
    }

    private Phone openProfile() {
        SignedIn.start(phone, "13800000001");
        // tap returns whether a matching view was found, so the assert fails early if the my tab
        // shows no avatar.
        assertTrue(phone.tap("user_img"));
        phone.waitFor(1);
        assertEquals(AlterPersonInfoActivity.class, phone.current().getClass());
        return phone;
    }

    @Test
    public void nicknameSignatureAndAlbumPhotoAreSavedAndShown() throws Exception {
        openProfile();
        phone.tap("昵称");
        phone.type("edit", "小鹿鹿");
        phone.tap("send");
        phone.waitFor(1);
        phone.tap("签名");
        phone.type("edit", "今晚带飞");
        phone.tap("send");
        phone.waitFor(1);
        assertEquals("小鹿鹿", u1().getString("userName"));
        assertEquals("今晚带飞", u1().getString("signature"));
        assertTrue(phone.texts().contains("今晚带飞"));

        // a photo picked in the gallery joins the album
        assertTrue(phone.tap("+"));
        assertTrue(phone.tap("从相册选择"));
        // The gallery picture is written to a temporary file so that its exact bytes can later be
        // compared with the stored upload.
        File photo = File.createTempFile("album", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        assertTrue(phone.pick(photo.getPath()));
        phone.waitFor(2);
        JSONArray album = u1().getJSONArray("album");
        // The user starts with two album photos, so the new one is the third, at index 2. The
        // screen then shows one × delete mark per photo.
        assertEquals(3, album.size());
        assertArrayEquals(bytes, LocalServer.get().store().file(album.getString(2)));
        assertEquals(3, phone.texts().stream().filter("×"::equals).count());

        // a companion's avatar is changed on its own screen
        phone.tap("头像");
        // For a companion, tapping 头像 opens a separate avatar screen; 提交 there uploads the picked
        // file and returns to the profile.
        assertEquals(EscortAlterHeadActivity.class, phone.current().getClass());
        phone.tap("更换头像");
        phone.tap("从相册选择");
        assertTrue(phone.pick(photo.getPath()));
        phone.waitFor(1);
        phone.tap("提交");
        phone.waitFor(1);
        assertEquals(AlterPersonInfoActivity.class, phone.current().getClass());
        assertArrayEquals(bytes, LocalServer.get().store().file(u1().getString("headshot")));

        // the my page shows the new nickname when it is opened again
        phone.back();
        phone.tap("首页");
        phone.tap("我的");
        phone.waitFor(1);
        assertEquals("小鹿鹿", ((TextView) phone.find("nick_name")).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsNotSentAndOneWithSymbolsIsRefused() {
        openProfile();
        phone.tap("昵称");
        // The send button can still be found afterwards, which shows the popup stayed open.
        phone.type("edit", "");
        phone.tap("send");
        phone.waitFor(1);
        // the popup stays open with nothing saved
        assertTrue(phone.find("send") != null);
        phone.type("edit", "小鹿☆");
        phone.tap("send");
        phone.waitFor(1);
        assertEquals("昵称包含特殊字符，请修改后重试。", ShadowToast.getTextOfLatestToast());
        // Neither attempt was saved, so the stored name is still the seeded one.
        assertEquals("小鹿", u1().getString("userName"));
    }
}
