package com.jetbrains.platform.security.crypto.core.cipher;

/**
 * A message digest: bytes go in through the update methods; the seed arguments carry nothing.
 */
public interface Digest {

    void updateByte(byte data, long seed);

    /**
     * Reads length bytes of data from offset; the char and int extras carry nothing.
     */
    void updateBytes(byte[] data, int offset, char k1, int length, char k2, int k3);

    void reset(long seed);
}
