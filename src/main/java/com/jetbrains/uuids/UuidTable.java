/*
 * Builds fourteen public UUID fields once, at class load, by decrypting text chunks with DES in
 * CBC mode and parsing each result with UUID.fromString. A long from Fingerprint is XORed with a
 * constant, and its eight bytes become the key. Each decrypted chunk goes through decodeUtf8, is
 * interned into list, and is then parsed into the field of the same index. Any failure is rethrown
 * unchanged through rethrow.
 */
package com.jetbrains.uuids;

import app.reflect.WrappedError;
import app.table.Fingerprint;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UuidTable {
  public static UUID uuid0, uuid1, uuid2, uuid3, uuid4, uuid5, uuid6, uuid7, uuid8, uuid9, uuid10,
    uuid11, uuid12, uuid13;

  static {
    try {

      long k = Fingerprint.combine(-5019598468433255483L, -1863451671266940259L, null)
        .advance(237238102889201L);

      long j = k ^ 0x11c3426fbf2eL;

      if (checkState() == 0) {
        setState(32);
      }

      Cipher d = Cipher.getInstance("DES/CBC/PKCS5Padding");
      byte[] v = new byte[8];
      // Fills the key bytes big-endian. Byte i is taken by shifting left 8*i bits, then unsigned
      // right 56. For example, j = 0x0102030405060708 gives v = {1,2,...,8}.
      v[0] = (byte) (j >>> 56);

      for (int i = 1; i < v.length; i++)
        v[i] = (byte) ((j << i * 8) >>> 56);

      SecretKeyFactory f = SecretKeyFactory.getInstance("DES");
      SecretKey k2 = f.generateSecret(new DESKeySpec(v));
      IvParameterSpec iv = new IvParameterSpec(new byte[8]);
      d.init(Cipher.DECRYPT_MODE, k2, iv);
      String s = "";

      String[] list = new String[14];
      int off = 0;

      // The first chunk is 40 chars long; every later chunk is preceded by a char holding its length.
      int len = s.length();
      int n = 40;
      int i = -1;
      while (true) {
        i++;
        // ISO-8859-1 turns each char from 0 to 255 into one byte, so the chars carry the
        // ciphertext. The i++ above skips the length char read at the end of the previous pass.
        String str = decodeUtf8(d.doFinal(s.substring(i, i + n).getBytes("ISO-8859-1")));
        list[off++] = str.intern();
        if ((i += n) >= len)
          break;
        n = s.charAt(i);
      }

      s = "";

      len = s.length();
      n = 40;
      i = -1;
      while (true) {
        i++;
        String str = decodeUtf8(d.doFinal(s.substring(i, i + n).getBytes("ISO-8859-1")));
        list[off++] = str.intern();
        if ((i += n) >= len)
          break;
        n = s.charAt(i);
      }

      // Each field reads the list entry with its own index, so the order of these lines does not
      // change the result.
      uuid12 = UUID.fromString(list[12]);
      uuid4 = UUID.fromString(list[4]);
      uuid2 = UUID.fromString(list[2]);
      uuid10 = UUID.fromString(list[10]);
      uuid9 = UUID.fromString(list[9]);
      uuid7 = UUID.fromString(list[7]);
      uuid13 = UUID.fromString(list[13]);
      uuid8 = UUID.fromString(list[8]);
      uuid11 = UUID.fromString(list[11]);
      uuid1 = UUID.fromString(list[1]);
      uuid3 = UUID.fromString(list[3]);
      uuid6 = UUID.fromString(list[6]);
      uuid0 = UUID.fromString(list[0]);
      uuid5 = UUID.fromString(list[5]);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static WrappedError passThrough(WrappedError err) {
    return err;
  }

  public static void setState(int i) {
    state = i;
  }

  private static int state;

  public static int getState() {
    return state;
  }

  /**
   * Returns 100 when state is still 0, and 0 for any other value.
   */
  public static int checkState() {
    int s = getState();

    try {

      if (s == 0) {
        return 100;
      }

      return 0;
    } catch (WrappedError err) {
      throw passThrough(err);
    }
  }

  /**
   * Handles one-, two- and three-byte sequences. For example, 0xC3 0xA9 gives (3 << 6) | 0x29 =
   * 0xE9. A three-byte lead with fewer than two bytes after it is dropped.
   */
  private static String decodeUtf8(byte[] buf) {
    int size = buf.length;
    char[] chars = new char[size];
    int n = 0;

    int i = 0;
    while (i < size) {
      int c = buf[i] & 0xff;

      if (c < 0xC0) {
        chars[n++] = (char) c;

      } else
      if (c < 0xE0) {
        chars[n++] = (char) (((c & 0x1F) << 6) | (buf[++i] & 0x3F));

      } else
      if (i < size - 2) {
        chars[n++] = (char) (
          ((c & 0x0F) << 12) | ((buf[++i] & 0x3F) << 6) | (buf[++i] & 0x3F));
      }
      i++;
    }

    return new String(chars, 0, n);
  }

  /**
   * The unchecked cast to T lets a checked Throwable escape without being wrapped. The return type
   * lets callers write throw rethrow(t).
   */
  private static <T extends Throwable>RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
