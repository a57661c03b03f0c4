/*
 * Re-implements BitSet search, count and range operations as loops over single bits, bounded by
 * size() instead of the highest set bit.
 */
package layout;

import java.util.BitSet;

class ExtendedBitSet extends BitSet {

  public ExtendedBitSet() {
  }

  public ExtendedBitSet(int nbits) {
    super(nbits);
  }

  public int nextSetBit(int fromIndex) {
    int i;
    final int size = size();
    for (i = fromIndex; i < size; i++) {
      if (get(i)) {
        break;
      }
    }
    // When no set bit is found, or fromIndex is at or past size, i ends at or beyond size and the
    // result is -1.
    return (i >= size) ? -1 : i;
  }

  public int cardinality() {
    int i;
    final int size = size();
    int n = 0;
    for (i = 0; i < size; i++) {
      if (get(i)) {
        n++;
      }
    }
    return n;
  }

  /**
   * An empty or reversed range, such as (5, 5) or (5, 2), leaves the set unchanged.
   */
  public void clear(int fromIndex, int toIndex) {
    for (int i = fromIndex; i < toIndex; i++) {
      clear(i);
    }
  }

  public void set(int fromIndex, int toIndex) {
    for (int i = fromIndex; i < toIndex; i++) {
      set(i);
    }
  }
}
