// Stand-in for the BillDesk payment SDK's com.billdesk.pgidsk.PGIUtil (billing SDK, not served; the
// payment host is not reached): the message checksum, an upper-case hex HMAC-SHA256. The real checksum
// key is held by the payment host, so by default the digest is keyed with a random per-process secret
// instead of the key given: no reply message can carry a matching checksum and every payment stays
// UNPAID. Only tests may set testPaid to key it with the given key, so a test can hand a paid reply.
package com.billdesk.pgidsk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PGIUtil {
    /** Set by tests only: true keys the digest with the given key. Nothing in the app sets it. */
    public static boolean testPaid;

    private static final byte[] UNKNOWN_KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(UNKNOWN_KEY);
    }

    private PGIUtil() {
    }

    public static String doDigest(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] keyBytes = testPaid ? key.getBytes(StandardCharsets.UTF_8) : UNKNOWN_KEY;
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
