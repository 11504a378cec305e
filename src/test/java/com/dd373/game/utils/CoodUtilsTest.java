/*
 * Plain JUnit tests showing that CoodUtils.show maps a server result code to its message by exact
 * string match, and returns null for any code it does not know.
 */
package com.dd373.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CoodUtilsTest {
    @Test
    public void showMapsAServerResultCodeToItsMessage() {
        assertEquals("用户余额不足", CoodUtils.show("90052"));
        assertEquals(CoodUtils.APP_ALIPAY_REFUND_ERROR_DES, CoodUtils.show(CoodUtils.APP_ALIPAY_REFUND_ERROR_CODE));
    }

    @Test
    public void showMatchesExactlyAndKnowsNoOtherCode() {
        // A leading space is enough for no match, so the code is not trimmed before lookup.
        assertNull(CoodUtils.show(" 90058"));
        assertNull(CoodUtils.show("12345"));
    }
}
