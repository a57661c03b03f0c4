/*
 * Reads one system property whose name is produced at class load. The initializer derives a DES
 * key from a static seed and decrypts an embedded literal in CBC mode with a zero IV. It then
 * decodes the result with a local UTF-8 decoder and interns it. run returns System.getProperty for
 * that name; as a PrivilegedAction, the class can be passed to AccessController.doPrivileged. Any
 * failure during initialization is rethrown unchecked and surfaces from class initialization.
 */
package com.jetbrains.cipher.property;

import app.table.ChainHelper;

import java.security.PrivilegedAction;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

class PropertyLookupA implements PrivilegedAction {

    private static final String propertyName;

    private static final long seed = ChainHelper.combine(3509424355525711914L, -104941895439606149L, null).advance(203773167346718L);

    final PropertyAccess outer;

    static {
        try {
            long seed2 = seed ^ 0x5ce2a597265aL;
            Cipher decryptor = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // Key bytes are the seed's eight bytes, most significant first; for 0x0102030405060708
            // they are 01 through 08.
            keyBytes[0] = (byte) (seed2 >>> 8 * 7);
            for(int i = 1; i < keyBytes.length; i++) {
                keyBytes[i] = (byte) (seed2 << 8 * i >>> 8 * 7);
            }
            SecretKey key = keyFactory.generateSecret(new DESKeySpec(keyBytes));
            decryptor.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[8]));
            byte[] plainBytes = decryptor.doFinal("".getBytes("ISO-8859-1"));
            String decoded = decodeUtf8(plainBytes);
            propertyName = decoded.intern();
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Casting to an unchecked type parameter lets a checked exception be thrown without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    private static String decodeUtf8(byte[] bytes) {
        char[] buffer = new char[bytes.length];
        int bufferLength = 0;
        int i = 0;
        int j = bytes.length;
        while(i < j) {
            int c = bytes[i] & 255;
            // Values below 192, including stray continuation bytes, are copied as single chars.
            if (c < 192) buffer[bufferLength++] = (char) c;
            else if (c < 224) {
                // Two-byte form takes five bits from the lead byte and six from the next; for
                // example, C3 A9 gives (3 << 6) | 41 = 233.
                char c2 = (char)(c & 31);
                c2 <<= 6;
                c2 |= bytes[++i] & 63;
                buffer[bufferLength++] = c2;
            }
            else if (i < j - 2) {
                char c2 = (char)(c & 15);
                c2 <<= 12;
                c2 |= (char)(bytes[++i] & 63) << 6;
                c2 |= bytes[++i] & 63;
                buffer[bufferLength++] = c2;
            }
            i++;
        }
        return new String(buffer, 0, bufferLength);
    }

    PropertyLookupA(PropertyAccess outer) {
        this.outer = outer;
    }

    public Object run() {
        long seed = PropertyLookupA.seed ^ 0x5d0d5a6053acL;
        // Yields null when no property by that name is set.
        return System.getProperty(PropertyLookupA.propertyName);
    }
}
