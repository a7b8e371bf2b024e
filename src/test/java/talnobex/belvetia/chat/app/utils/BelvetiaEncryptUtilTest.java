/*
 * Round-trips a JSON body that holds a phone number and a Chinese nickname through
 * BelvetiaEncryptUtil with one key. It checks that the encoded bytes do not show the phone number
 * in readable form, and that unframed input is rejected.
 */
package talnobex.belvetia.chat.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request/response body encoding of the app's interceptors. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaEncryptUtilTest {
    @Test
    public void bodyRoundTripsAndRejectsUnmarkedData() {
        byte[] body = "{\"a\":\"13800000000\",\"b\":\"昵称\"}".getBytes(StandardCharsets.UTF_8);
        byte[] wire = BelvetiaEncryptUtil.encrypt(body, "key");
        assertFalse(new String(wire, StandardCharsets.UTF_8).contains("13800000000"));
        assertArrayEquals(body, BelvetiaEncryptUtil.decrypt(wire, "key"));
        // Base64 of plain text lacks the codec's start and end markers, so decrypt must return
        // null for it rather than garbage.
        byte[] plain = android.util.Base64.encode("xyz".getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
        assertNull(BelvetiaEncryptUtil.decrypt(plain, "key"));
    }
}
