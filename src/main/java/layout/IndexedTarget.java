/*
 * Copies a handle's target and index at construction; getIndex keeps reporting the copied
 * original.
 */
package layout;

final class IndexedTarget implements IndexedHandle {

  private final LayoutItem target;
  private final int originalIndex;
  /**
   * Starts equal to the original index; code in this package may change it without affecting
   * getIndex.
   */
  int index;

  private IndexedTarget(final IndexedHandle handle) {
    target = handle.getTarget();
    index = handle.getIndex();
    originalIndex = handle.getIndex();
  }

  public int getIndex() {
    return originalIndex;
  }

  public LayoutItem getTarget() {
    return target;
  }

  IndexedTarget(final IndexedHandle handle, final AccessMarker marker) {
    this(handle);
  }

  static LayoutItem targetOf(final IndexedTarget handle) {
    return handle.target;
  }
}
