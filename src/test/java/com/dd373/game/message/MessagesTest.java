package com.dd373.game.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dd373.game.activity.LoginActivity;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** J29 private chat and quick phrases, J30 the message centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MessagesTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    /** Signs in through the app's phone-code login, as a user does. */
    private void login(String phoneNumber) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
        phone.type("phone", phoneNumber);
        phone.tap("seed_message");
        phone.waitFor(1);
        phone.type("code", LocalServer.get().lastSmsCode(phoneNumber));
        phone.tap("check");
        phone.tap("login");
        phone.waitFor(2);
    }

    private void open(Intent intent) {
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
        phone.waitFor(1);
    }

    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The signed-in account's unread count with account, from the IM service's recent contacts. */
    private int unread(final String account) {
        final int[] count = {-1};
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                for (RecentContact contact : result) {
                    if (contact.getContactId().equals(account)) {
                        count[0] = contact.getUnreadCount();
                    }
                }
            }
        });
        phone.settle();
        return count[0];
    }

    @Test
    public void aChatFromAHomepageReachesTheOtherAccountUnread() {
        phone.start();
        phone.tap("同意");
        phone.waitFor(2);
        login("13800000002");
        open(new Intent(RuntimeEnvironment.getApplication(), ZhuYeInfoActivity.class).putExtra("personId", "u1"));
        assertTrue(phone.tap("contact"));
        assertEquals(P2PMessageActivity.class, phone.current().getClass());
        EditText input = field(phone.current().getWindow().getDecorView());
        phone.tap("发送");
        input.setText("你好，接单吗");
        phone.tap("发送");
        phone.back();
        phone.back();

        login("13800000001");
        phone.tap("消息");
        phone.waitFor(1);
        assertTrue(phone.texts().contains("阿凯"));
        assertEquals(1, unread("u2"));
        phone.tap("阿凯");
        assertTrue(phone.texts().contains("你好，接单吗"));
        assertEquals(0, unread("u2"));
    }
}
