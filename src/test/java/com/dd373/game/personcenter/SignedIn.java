package com.dd373.game.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.activity.LoginActivity;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.phone.Phone;
import com.dd373.game.server.LocalServer;

import java.util.function.BooleanSupplier;

/** The jobs' tests start as a seeded user who logged in through the app's phone-code login (see LoginActivityTest). */
public final class SignedIn {
    private SignedIn() {
    }

    /** Starts the app, gives consent, logs in with the phone's code and opens the my tab. */
    public static Phone start(Phone phone, String number) {
        phone.start();
        assertTrue(phone.tap("同意"));
        phone.waitFor(2);
        assertTrue(phone.tap("我的"));
        phone.waitFor(1);
        logIn(phone, number);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(phone.tap("我的"));
        phone.waitFor(1);
        return phone;
    }

    /** Logs in with the phone's code on the login screen, opening it (as the app's 登录 entries do) when the phone isn't on it. */
    public static void logIn(Phone phone, String number) {
        if (!(phone.current() instanceof LoginActivity)) {
            phone.open(LoginActivity.class.getName());
        }
        assertTrue(phone.type("phone", number));
        assertTrue(phone.tap("seed_message"));
        until(phone, () -> LocalServer.get().lastSmsCode(number) != null);
        assertTrue(phone.type("code", LocalServer.get().lastSmsCode(number)));
        assertTrue(phone.tap("check"));
        assertTrue(phone.tap("login"));
        until(phone, () -> !(phone.current() instanceof LoginActivity));
        phone.waitFor(1);
    }

    /** Waits (at most 10 s) until the condition holds, as the requests to the server finish. */
    public static void until(Phone phone, BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            phone.waitFor(0.25);
        }
    }
}
