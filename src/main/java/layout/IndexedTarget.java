package layout;

final class IndexedTarget implements IndexedHandle {

  private final LayoutItem target;
  private final int count;
  int index;

  private IndexedTarget(final IndexedHandle ch) {
    target = ch.getTarget();
    index = ch.getIndex();
    // The index is copied into both fields; getIndex returns the final copy, so later writes to
    // index do not change it.
    count = ch.getIndex();
  }

  public int getIndex() {
    return count;
  }

  public LayoutItem getTarget() {
    return target;
  }

  IndexedTarget(final IndexedHandle ch, final AccessMarker marker) {
    this(ch);
  }

  static LayoutItem targetOf(final IndexedTarget handle) {
    return handle.target;
  }
}
