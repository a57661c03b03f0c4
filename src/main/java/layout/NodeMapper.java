/*
 * Supplies the DataMapper value translation, looking Node2 values up in the adapter's layout map.
 */
package layout;

import app.reflect.DataMap;
import app.reflect.Node2;

class NodeMapper extends DataMapper {
  private final LayoutGraphAdapter outer;

  NodeMapper(final LayoutGraphAdapter adapter, DataMap data) {
    super(adapter, data);
    // Kept so that mapValue can reach the adapter's layout map.
    this.outer = adapter;
  }

  Object mapValue(Object value) {
    // only nodes are mapped, everything else yields null
    if (value instanceof Node2) {
      return LayoutGraphAdapter.layoutMap(this.outer).get(value);
    }
    return null;
  }
}
