/*
 * Logs in as user 10001 and changes skill s1 through service management: its price together with a
 * recorded voice, a discount, order taking, and the order hours. It then checks both the store and
 * the skill's detail page. Wheel pickers are set through turnWheels, which reaches into the
 * activity's picker field, and recording is done by holding a touch on the record button.
 */
package com.dd373.game.personcenter.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dd373.game.home.FuWuJiNengInfoActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
// drawn natively, as the start is: the recording dialog's timer runs only in a window shown on screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuWuGuanLiActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void priceDiscountAndOrderTakingChangeTheSkillsDetail() {
        // 小鹿 (10001) sells 王者荣耀 (s1) at 30 a game
        SignedIn.start(phone, "13800000001");
        assertTrue(phone.tap("服务管理"));
        phone.waitFor(1);
        assertEquals(FuWuGuanLiActivity.class, phone.current().getClass());

        // the skill settings need a voice: hold to record, then 完成 uploads it
        assertTrue(phone.tap("修改"));
        phone.waitFor(1);
        assertEquals(SkillSettingActivity.class, phone.current().getClass());
        phone.type("et_price", "35");
        // The recording and storage permissions are granted before lu_yin is tapped, so no
        // permission prompt comes between the tap and the recording dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        phone.tap("lu_yin");
        phone.waitFor(1);
        // Pressing, waiting 2 s and releasing holds the record button as a finger would.
        phone.touch("按住录音", true);
        phone.waitFor(2);
        phone.touch("按住录音", false);
        assertTrue(phone.tap("完成"));
        phone.waitFor(1);
        // Saving returns to service management, where the skill is shown as 已上架.
        phone.tap("保存");
        phone.waitFor(1);
        assertEquals(FuWuGuanLiActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("已上架"));

        // 6折 on 王者荣耀 from the first start time offered
        assertTrue(phone.tap("促销设置"));
        phone.waitFor(1);
        phone.tap("6折");
        // 完成 confirms the start time the picker first offers.
        phone.tap("start_time_click");
        phone.tap("完成");
        phone.tap("保存");
        phone.waitFor(1);

        // stop taking orders
        phone.tap("check");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("停止接单"));

        JSONObject s1 = LocalServer.get().store().find("products", "productId", "s1");
        // The new price is the first entry of the prices array.
        assertEquals(35.0, s1.getJSONArray("prices").getJSONObject(0).getDoubleValue("amount"), 0);
        assertEquals(0.6, s1.getDoubleValue("discountRate"), 1e-9);
        assertEquals("0", LocalServer.get().store().user("10001").getString("receiveOrderStatus"));

        FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(phone.current(), "s1");
        phone.waitFor(1);
        assertEquals(FuWuJiNengInfoActivity.class, phone.current().getClass());
        List<String> detail = phone.texts();
        // The detail shows the discount, the discounted price 35 × 0.6 = 21.00, and the base
        // 35.00元起.
        assertTrue(detail.toString(), detail.contains("6折") && detail.contains("21.00") && detail.contains("35.00元起"));
    }

    /** Turns the wheels of the screen's picker (its field) to these options, as a finger would, and taps 完成. */
    private void turnWheels(String picker, int first, int second) {
        // Reflection reads the named OptionsPickerView field of the current activity, so this
        // breaks if the field is renamed. setSelectOptions sets the two wheel indices, and 完成
        // confirms them.
        ReflectionHelpers.<OptionsPickerView<?>>getField(phone.current(), picker).setSelectOptions(first, second);
        phone.tap("完成");
        phone.waitFor(1);
    }

    @Test
    public void orderHoursSavedInServiceManagementShowOnTheSkillsDetail() {
        SignedIn.start(phone, "13800000001");
        assertTrue(phone.tap("服务管理"));
        phone.waitFor(1);
        assertTrue(phone.tap("接单时间"));
        phone.waitFor(1);
        assertEquals(JieDanShiJianActivity.class, phone.current().getClass());
        // 周二 to 周五, 10:00 to 22:00
        phone.tap("jie_dan_ri_qi");
        // Day-wheel indices 1 and 4 pick 周二 and 周五, and the start is stored as "2".
        turnWheels("date", 1, 4);
        phone.tap("jie_dan_shi_jian");
        // Hour indices 10 and 22 pick 10:00 and 22:00, and the end is stored as "22:00".
        turnWheels("time", 10, 22);
        JSONObject me = LocalServer.get().store().user("10001");
        assertEquals("2", me.getString("receiptDateStart"));
        assertEquals("22:00", me.getString("dayReceiptEnd"));

        FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(phone.current(), "s1");
        phone.waitFor(1);
        List<String> detail = phone.texts();
        assertTrue(detail.toString(), detail.contains("周二至周五") && detail.contains("10:00至22:00可接单"));
    }
}
