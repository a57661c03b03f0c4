package com.jetbrains.platform.security.crypto.core.support;

public final class Bytes {

    private Bytes() {
    }

    /**
     * Writes value big-endian into out[offset..offset+7]; seed is ignored.
     */
    public static void writeLong(long value, long seed, byte[] out, int offset) {
        for (int i = 0; i < 8; i++) {
            // The shift starts at 56, so 0x0102030405060708 writes 01 first and 08 last.
            out[offset + i] = (byte) (value >>> (56 - 8 * i));
        }
    }
}
