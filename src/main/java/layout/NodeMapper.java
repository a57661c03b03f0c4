package layout;

import app.reflect.DataMap;
import app.reflect.Node2;

class NodeMapper extends DataMapper {
  private final LayoutGraphAdapter outer;

  NodeMapper(final LayoutGraphAdapter race, DataMap data) {
    super(race, data);
    this.outer = race;
  }

  Object mapValue(Object value) {
    // only nodes are mapped, everything else yields null
    if (value instanceof Node2) {
      Node2 node = (Node2) value;
      // Translates an adapter node into its layout counterpart through the adapter's map.
      return LayoutGraphAdapter.layoutMap(this.outer).get(node);
    }
    return null;
  }
}
