package app.graph.layout2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mutable scratch state shared by reference. The lists and maps are final, so only their contents
 * change.
 */
final class BoundsBuffer {
  double left;
  double top;
  double right;
  double bottom;
  final List items = new ArrayList();
  final Map cache = new HashMap();
  /** The same list as items: the leaves in depth-first order. */
  final List leaves = items;
  /** The same map as cache: the insets each leaf inherits. */
  final Map insets = cache;
  double leadingExtent;
  double trailingExtent;

  BoundsBuffer ()  {
  }

}
