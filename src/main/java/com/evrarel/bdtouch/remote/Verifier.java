package com.evrarel.bdtouch.remote;

import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

/**
 * A random GUID (8-4-4-4-12 hex digits): the MD5 of the host, the time and a
 * random number. Used for session keys and the server's verify token.
 */
final class Verifier {
    private static final SecureRandom secureRandom = new SecureRandom();
    private static final Random random = new Random(secureRandom.nextLong());
    private final String guid;

    /**
     * @param secure whether to draw the random number from SecureRandom
     */
    Verifier(boolean secure) {
        StringBuffer source = new StringBuffer();
        try {
            source.append(InetAddress.getLocalHost().toString());
        } catch (Exception e) {
            source.append("localhost");
        }
        source.append(':').append(System.currentTimeMillis()).append(':');
        source.append(secure ? secureRandom.nextLong() : random.nextLong());
        StringBuffer hex = new StringBuffer();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes());
            for (int i = 0; i < digest.length; i++) {
                int b = digest[i] & 0xFF;
                if (b < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(b));
            }
        } catch (Exception e) {
            throw new IllegalStateException("MD5 is not available: " + e);
        }
        String raw = hex.toString().toUpperCase();
        guid = raw.substring(0, 8) + "-" + raw.substring(8, 12) + "-" + raw.substring(12, 16) + "-"
                + raw.substring(16, 20) + "-" + raw.substring(20);
    }

    public String toString() {
        return guid;
    }
}
