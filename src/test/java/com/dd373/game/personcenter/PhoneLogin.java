package com.dd373.game.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.activity.MainActivity;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

/** The user's way in for the person-centre tests: consent, the 我的 tab, then the phone-code login. */
public final class PhoneLogin {
    private PhoneLogin() {
    }

    /** Starts the app, logs in with the seeded user's phone and opens the 我的 tab. */
    public static Phone openMyTab(Phone phone, String number) {
        phone.start();
        assertTrue(phone.tap("同意"));
        phone.waitFor(2);
        assertTrue(phone.tap("我的"));
        phone.waitFor(1);
        assertTrue(phone.type("phone", number));
        assertTrue(phone.tap("seed_message"));
        phone.waitFor(1);
        assertTrue(phone.type("code", LocalServer.get().lastSmsCode(number)));
        assertTrue(phone.tap("check"));
        assertTrue(phone.tap("login"));
        phone.waitFor(2);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(phone.tap("我的"));
        phone.waitFor(1);
        return phone;
    }
}
