/*
 * Produces 64 bytes of output from AbstractEncoder state. encryptBlock runs finalizeState, writes
 * all eight state words, h1 to h8, into out and then resets. reset restores the buffer through the
 * parent before loading this class's own fixed starting words.
 */
package com.jetbrains.cipher.block;

import com.intellij.ide.b.I;
import com.jetbrains.platform.security.crypto.core.support.Bytes;

public class Encoder64 extends AbstractEncoder {

    /**
     * A shared two-element array, created by the class initializer when none has been set.
     */
    private static I[] buffers;

    static {
        if(getBuffers() == null) {
            setBuffers(new I[2]);
        }
    }

    public int blockSize() {
        return 64;
    }

    public int encryptBlock(byte[] out, int i, byte seedByte, int j, int k) {
        // Same packing as the other encoder: seedByte in the top byte, j in bits 24–55, and the
        // low 24 bits of k below it.
        long seed = (long) seedByte << 8 * 7 | (long) j << 8 * 4 >>> 8 | (long) k << 8 * 5 >>> 8 * 5;
        long seed1 = seed ^ 0x1bcbaec5a573L;
        long seed2 = seed ^ 0x7fa7ce335567L;
        long seed3 = seed ^ 0xca471309060L;
        finalizeState(seed1);
        // Eight words at 8-byte steps fill out[i] through out[i + 63], so the caller must leave
        // that much room.
        Bytes.writeLong(super.h1, seed3, out, i);
        Bytes.writeLong(super.h2, seed3, out, i + 8);
        Bytes.writeLong(super.h3, seed3, out, i + 16);
        Bytes.writeLong(super.h4, seed3, out, i + 24);
        Bytes.writeLong(super.h5, seed3, out, i + 32);
        Bytes.writeLong(super.h6, seed3, out, i + 40);
        Bytes.writeLong(super.h7, seed3, out, i + 48);
        Bytes.writeLong(super.h8, seed3, out, i + 56);
        reset(seed2);
        return 64;
    }

    @Override
    public void reset(long seed) {
        seed ^= 0L;
        // The parent clears the buffered bytes and the byte count first, so the starting words
        // loaded next begin a fresh message.
        super.reset(seed);
        super.h1 = 7640891576956012808L;
        super.h2 = -4942790177534073029L;
        super.h3 = 4354685564936845355L;
        super.h4 = -6534734903238641935L;
        super.h5 = 5840696475078001361L;
        super.h6 = -7276294671716946913L;
        super.h7 = 2270897969802886507L;
        super.h8 = 6620516959819538809L;
    }

    public static void setBuffers(I[] buffers) {
        Encoder64.buffers = buffers;
    }

    public static I[] getBuffers() {
        return buffers;
    }
}
