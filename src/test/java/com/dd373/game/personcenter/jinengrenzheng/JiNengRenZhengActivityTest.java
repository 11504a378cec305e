/*
 * Robolectric tests for the skill certification form, driven through the Phone helper and checked
 * against what LocalServer stored. fillWithoutScreenshot brings each test to the same point: it
 * signs in, goes through the certificate list and the agreement to the form, then fills in the
 * rank, price, description and voice. From there, one test adds a screenshot and submits, and the
 * others submit straight away. The test that submits checks both the stored product and the review
 * status shown in the list.
 */
package com.dd373.game.personcenter.jinengrenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
// drawn natively, as the start is: the recording dialog's timer runs only in a window shown on screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JiNengRenZhengActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test drives its own Phone,
     * and tearDown stops it.
     */
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    /** 阿凯 (10002, certified for 和平精英) opens the 王者荣耀 certification and fills all but the screenshot. */
    private void fillWithoutScreenshot(String price) {
        SignedIn.start(phone, "13800000002");
        assertTrue(phone.tap("技能认证"));
        phone.waitFor(1);
        // Checks that the screen changed before tapping on, so a failed navigation shows up here
        // and not as a missing button later.
        assertEquals(JiNengZhengShuActivity.class, phone.current().getClass());
        assertTrue(phone.tap("申请"));
        phone.waitFor(1);
        assertTrue(phone.tap("同意"));
        phone.waitFor(1);
        assertEquals(JiNengRenZhengActivity.class, phone.current().getClass());
        // The rank is picked in a dialog: open it, choose 王者, then confirm.
        phone.tap("duan_wei");
        phone.tap("王者");
        phone.tap("确定");
        phone.type("et_price", price);
        phone.type("edit", "国服打野");
        // the voice (the user allows the microphone): hold the button for two seconds, let go, then 完成 uploads it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The record permissions are granted before the tap, so the voice dialog opens without a
        // system prompt.
        phone.tap("lu_yin");
        phone.waitFor(1);
        phone.touch("按住录音", true);
        // The button is held for about two seconds of simulated time before it is released, so the
        // recording has a length.
        phone.waitFor(2);
        phone.touch("按住录音", false);
        assertTrue(phone.tap("完成"));
        phone.waitFor(1);
    }

    @Test
    public void aSubmittedCertificationWaitsForReview() throws Exception {
        fillWithoutScreenshot("40");
        phone.tap("+");
        phone.tap("从相册选择");
        // The four bytes begin the PNG signature. That is enough for a file the picker can hand
        // back as an image.
        File shot = File.createTempFile("rank", ".png");
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        assertTrue(phone.pick(shot.getPath()));
        phone.waitFor(1);
        phone.tap("提交认证");
        phone.waitFor(1);
        assertEquals(RenZhengStateActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("等待审核"));

        // Keeps the last product that matches both the user id and category c1. If none matches,
        // product stays null and the next line throws.
        JSONObject product = null;
        for (Object o : LocalServer.get().store().list("products")) {
            if ("10002".equals(((JSONObject) o).getString("userId")) && "c1".equals(((JSONObject) o).getString("categoryId"))) {
                product = (JSONObject) o;
            }
        }
        assertEquals("1", product.getString("status"));
        assertEquals("p3", product.getString("propertyId"));
        // A delta of 0 demands exactly the 40 typed into et_price.
        assertEquals(40.0, product.getJSONArray("prices").getJSONObject(0).getDoubleValue("amount"), 0);
        // Both the screenshot and the voice recording must have been uploaded, so the store holds
        // a file under each saved path.
        assertTrue(LocalServer.get().store().file(product.getJSONArray("pics").getString(0)) != null);
        assertTrue(LocalServer.get().store().file(product.getString("voicePath")) != null);

        // the list shows it under review
        phone.tap("关闭");
        phone.tap("技能认证");
        phone.waitFor(1);
        assertTrue(phone.texts().toString(), phone.texts().contains("等待审核"));
    }

    @Test
    public void withoutTheScreenshotNothingIsSubmitted() {
        fillWithoutScreenshot("40");
        phone.tap("提交认证");
        phone.waitFor(1);
        assertEquals("请检查填写内容是否完整", ShadowToast.getTextOfLatestToast());
        assertEquals(JiNengRenZhengActivity.class, phone.current().getClass());
    }

    @Test
    public void aPriceThatIsNoNumberIsRefused() {
        // "." is accepted by the text field but is not a number, so submitting shows the same
        // toast as a missing screenshot.
        fillWithoutScreenshot(".");
        phone.tap("提交认证");
        phone.waitFor(1);
        assertEquals("请检查填写内容是否完整", ShadowToast.getTextOfLatestToast());
        assertEquals(JiNengRenZhengActivity.class, phone.current().getClass());
    }
}
