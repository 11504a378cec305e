/*
 * Robolectric test that opens the backpack of a seeded signed-in user. It checks that the backpack
 * screen lists the gift and that the details screen names where the gift came from.
 */
package com.dd373.game.personcenter.mybackpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd373.game.personcenter.SignedIn;
import com.dd373.game.phone.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The seeded user 大壮 got three roses from a pack; his backpack lists them and the details tell where from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MyBackpackActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void backpackListsTheRoomGiftsAndTheirDetails() {
        SignedIn.start(phone, "13800000004");
        phone.tap("rl_my_backpack");
        // The list is waited for by its content rather than a fixed delay, so the class check
        // below runs only once the data has arrived.
        SignedIn.until(phone, () -> phone.texts().contains("玫瑰"));
        assertEquals(MyBackpackActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("永久"));
        phone.tap("明细");
        // The details screen is also awaited by its text before its class is asserted.
        SignedIn.until(phone, () -> phone.texts().toString().contains("新人礼包"));
        assertEquals(MyBackpackDetailsActivity.class, phone.current().getClass());
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("新人礼包"));
    }
}
