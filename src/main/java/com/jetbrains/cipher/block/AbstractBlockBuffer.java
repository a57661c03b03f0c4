/*
 * Collects input bytes into a four-byte buffer and hands each full block to the subclass through
 * processBlock, counting every byte it absorbs. finish pads the message and passes the bit length
 * to processPair before calling finalizeState. Subclasses supply these three abstract steps, and
 * the trailing long or packed parameters on each method are carried along as a seed value. The
 * static lookupName is read at the start of each method and gates whether full blocks are flushed;
 * the class initializer sets it when it is unset.
 */
package com.jetbrains.cipher.block;

import app.table.ChainHelper;

import com.jetbrains.platform.security.crypto.core.cipher.Digest;
import com.jetbrains.platform.security.crypto.core.support.BufferedDigest;

public abstract class AbstractBlockBuffer implements Digest, BufferedDigest {

    private static String lookupName;

    static {
        if (getLookupName() == null) setLookupName("");
    }

    /**
     * Holds at most four pending bytes; bufferPos is the next free slot and goes back to 0 after
     * each flush.
     */
    private final byte[] buffer = new byte[4];

    private long byteCount;

    private int bufferPos = 0;

    private static final long seed = ChainHelper.combine(915622103737570811L, 3841942257344220843L, null).advance(212529698833401L);

    protected AbstractBlockBuffer() {
    }

    protected abstract void processBlock(long seed, byte[] data, int index);

    protected abstract void processPair(long data1, long data2);

    protected abstract void finalizeState(long seed);

    public void updateByte(byte data, long seed) {
        seed ^= 0x739F280FB8D0L;
        String name = getLookupName();
        buffer[this.bufferPos++] = data;
        if (name != null && this.bufferPos == buffer.length) {
            processBlock(seed, buffer, 0);
            this.bufferPos = 0;
        }
        ++this.byteCount;
    }

    public void updateBytes(byte[] data, int offset, char index, int versionOffset, char index1, int seed0) {
        // Packs index into bits 48–63, index1 into bits 32–47 and seed0, unsigned, into bits 0–31
        // before mixing.
        long seed = ((long)index << 48 | (long)index1 << 48 >>> 16 | (long)seed0 << 32 >>> 32) ^ 0x36CFB66E93F1L;
        // A negative length counts as zero, so nothing is read or counted.
        int length0 = Math.max((int)0, versionOffset);
        int i = 0;
        String name = getLookupName();
        int end = this.bufferPos;
        if (name != null) {
            // Tops up a partly filled buffer first, so later blocks stay aligned with earlier
            // input.
            if (this.bufferPos != 0) {
                while (i < length0) {
                    buffer[this.bufferPos++] = data[offset + i++];
                    if (this.bufferPos == 4) {
                        processBlock(seed, buffer, 0);
                        this.bufferPos = 0;
                        break;
                    }
                }
            }
            // Rounds the remaining length down to a multiple of four: for length0 11 and i 2, (9 &
            // -4) + 2 gives end 10, so bytes 2–9 go straight to processBlock and byte 10 is
            // buffered.
            end = (length0 - i & -4) + i;
        }
        for (; i < end; i += 4) {
            processBlock(seed, data, offset + i);
            if (name == null) {
                if (seed0 >= 0) return;
                while (true) {
                }
            }
        }
        while (i < length0) {
            buffer[this.bufferPos++] = data[offset + i++];
            if (name == null) return;
        }
        this.byteCount += (long)length0;
    }

    public void finish(long seed) {
        seed ^= AbstractBlockBuffer.seed;
        long v0 = seed ^ 0xE2E0F9C92ECL;
        long v1 = seed ^ 0x2ACFBFD4BAD4L;
        long v2 = seed ^ 0x7CDB196F9D8AL;
        // The bit length is taken before padding, because the padding bytes added through
        // updateByte also increment byteCount.
        long byteCount2 = byteCount * 8L;
        String name = getLookupName();
        // Appends a 0x80 marker, then zero bytes until the buffer flushes and bufferPos is back at
        // 0.
        updateByte((byte) 0x80, v2);
        while (this.bufferPos != 0) {
            updateByte((byte) 0, v2);
            if (name == null) {
                if (seed > 0L) return;
                if (seed < 0L) {
                    while (true) {
                    }
                }
                break;
            }
        }
        processPair(byteCount2, v0);
        finalizeState(v1);
    }

    public void reset(long seed) {
        // Clears the count, the position and the buffer contents so the instance can absorb a new
        // message.
        byteCount = 0L;
        String name = getLookupName();
        bufferPos = 0;
        int i = 0;
        while (i < buffer.length) {
            buffer[i++] = 0;
            if (name == null) break;
        }
        if (seed < 0L) {
            while (true) {
            }
        }
    }

    public static String getLookupName() {
        return lookupName;
    }

    public static void setLookupName(String lookupName) {
        AbstractBlockBuffer.lookupName = lookupName;
    }
}
