/*
 * Checks the block encoders against the platform's MessageDigest: Encoder48 must match SHA-384 and
 * Encoder64 must match SHA-512. Each input is fed either as one array or one byte at a time, then
 * the result is taken from encryptBlock. The Encoder64 test reuses one instance, so finishing a
 * digest must leave it ready for the next input.
 */
package com.jetbrains.cipher.block;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class EncoderTest {

    /**
     * Passes zero for every extra argument and sizes the output by blockSize, which must equal the
     * digest length (48 bytes for SHA-384, 64 for SHA-512) for the array comparison to pass.
     */
    private static byte[] digest(AbstractEncoder encoder, byte[] input, boolean byteWise) {
        if (byteWise) {
            for (byte b : input) {
                encoder.updateByte(b, 0L);
            }
        } else {
            encoder.updateBytes(input, 0, (char) 0, input.length, (char) 0, 0);
        }
        byte[] out = new byte[encoder.blockSize()];
        encoder.encryptBlock(out, 0, (byte) 0, 0, 0);
        return out;
    }

    /**
     * Inputs cover the empty message and "abc". 112 zero bytes leave too little room for the
     * one-byte pad marker and 16-byte length in a 128-byte block, forcing a second block. The 300
     * patterned bytes span several blocks.
     */
    private static byte[][] inputs() {
        byte[] multiBlock = new byte[300];
        for (int i = 0; i < multiBlock.length; i++) {
            // i * 7 + 3 wraps modulo 256 when cast, giving a fixed varied pattern.
            multiBlock[i] = (byte) (i * 7 + 3);
        }
        return new byte[][] {new byte[0], "abc".getBytes(StandardCharsets.US_ASCII), new byte[112], multiBlock};
    }

    @Test
    public void encoder48DigestsAsSha384() throws Exception {
        for (byte[] input : inputs()) {
            byte[] expected = MessageDigest.getInstance("SHA-384").digest(input);
            assertArrayEquals(expected, digest(new Encoder48(), input, false));
            assertArrayEquals(expected, digest(new Encoder48(), input, true));
        }
    }

    @Test
    public void encoder64DigestsAsSha512AndResetsAfterwards() throws Exception {
        // The same instance serves every input, and each match shows its state was reset after the
        // previous digest.
        Encoder64 encoder = new Encoder64();
        for (byte[] input : inputs()) {
            byte[] expected = MessageDigest.getInstance("SHA-512").digest(input);
            assertArrayEquals(expected, digest(encoder, input, false));
        }
    }
}
