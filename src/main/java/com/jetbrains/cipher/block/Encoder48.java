/*
 * Produces 48 bytes of output from AbstractEncoder state. encryptBlock finalizes the shared state,
 * writes the first six 64-bit state words, h1 to h6, into the output and then resets. reset
 * reloads fixed starting values into all eight words.
 */
package com.jetbrains.cipher.block;

import com.jetbrains.platform.security.crypto.core.support.Bytes;

public class Encoder48 extends AbstractEncoder {

    private static int state;

    static {
        if(verifyState() == 0) {
            setState(48);
        }
    }

    public int blockSize() {
        return 48;
    }

    public int encryptBlock(byte[] out, int i, byte seedByte, int j, int k) {
        // Packs seedByte into bits 56–63, j into bits 24–55 and the low 24 bits of k into bits
        // 0–23.
        long seed = (long) seedByte << 8 * 7 | (long) j << 8 * 4 >>> 8 | (long) k << 8 * 5 >>> 8 * 5;
        long seed1 = seed ^ 0x1bcbaec5a573L;
        long seed2 = seed ^ 0xca471309060L;
        long seed3 = seed ^ 0x7fa7ce335567L;
        finalizeState(seed1);
        // Words go at consecutive 8-byte offsets from i, so out needs 48 free bytes from i; h7 and
        // h8 are not written.
        Bytes.writeLong(super.h1, seed2, out, i);
        Bytes.writeLong(super.h2, seed2, out, i + 8);
        Bytes.writeLong(super.h3, seed2, out, i + 16);
        Bytes.writeLong(super.h4, seed2, out, i + 24);
        Bytes.writeLong(super.h5, seed2, out, i + 32);
        Bytes.writeLong(super.h6, seed2, out, i + 40);
        // Resetting after output leaves the instance ready for the next message.
        reset(seed3);
        return 48;
    }

    @Override
    public void reset(long seed) {
        // The parent reset runs first to clear buffered bytes and the count, then all eight words
        // are loaded even though only six are output.
        seed ^= 0L;
        super.reset(seed);
        super.h1 = -3766243637369397544L;
        super.h2 = 7105036623409894663L;
        super.h3 = -7973340178411365097L;
        super.h4 = 1526699215303891257L;
        super.h5 = 7436329637833083697L;
        super.h6 = -8163818279084223215L;
        super.h7 = -2662702644619276377L;
        super.h8 = 5167115440072839076L;
    }

    public static void setState(int state) {
        Encoder48.state = state;
    }

    public static int getState() {
        return state;
    }

    public static int verifyState() {
        int state = getState();
        // Returns 0 once a state has been set and 61 while it is still zero.
        int value = state != 0 ? 0 : 61;
        return value;
    }
}
