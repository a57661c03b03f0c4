package layout;

/**
 * Pairs a layout item with an integer position.
 */
public interface IndexedHandle {

  /**
   * Returns the target of the handle.
   */
  LayoutItem getTarget();

  /**
   * Returns the index of the handle.
   */
  int getIndex();
}
