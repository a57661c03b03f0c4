package layout;

import app.reflect.DataMap;
import app.util.ProviderAdapter;

/** Provider on a layout copy over a DataMap of the original graph; subclasses translate values. */
abstract class DataMapper extends ProviderAdapter {
    private final LayoutGraphAdapter adapter;
    private final DataMap data;

    DataMapper(LayoutGraphAdapter adapter, DataMap data) {
        this.adapter = adapter;
        this.data = data;
    }

    public Object get(Object key) {
        Object original = LayoutGraphAdapter.originalMap(adapter).get(key);
        return mapValue(data.get(original != null ? original : key));
    }

    abstract Object mapValue(Object value);
}
