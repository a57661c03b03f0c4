package com.jetbrains.platform.security.crypto.core.support;

/**
 * A digest that buffers its input into words before it processes a block.
 */
public interface BufferedDigest {
}
