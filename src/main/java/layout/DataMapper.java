package layout;

import app.reflect.DataProvider;
import app.util.ProviderAdapter;

/**
 * Provider on a layout copy over a provider of the original graph: get and getBool (through a
 * BoolValueProvider) ask for the original item; subclasses translate values.
 */
class DataMapper extends ProviderAdapter {
    private final LayoutGraphAdapter adapter;
    private final DataProvider data;
    private final DataProvider bools;

    DataMapper(LayoutGraphAdapter adapter, DataProvider data) {
        this.adapter = adapter;
        this.data = data;
        // Boolean queries go through their own provider over the same mapping, so they never pass
        // through mapValue.
        this.bools = new BoolValueProvider(new DelegatingStage(LayoutGraphAdapter.originalMap(adapter), data));
    }

    public Object get(Object key) {
        // Items without an original, such as those created on the copy, are passed on unchanged.
        Object original = LayoutGraphAdapter.originalMap(adapter).get(key);
        return mapValue(data.get(original != null ? original : key));
    }

    public boolean getBool(Object key) {
        return bools.getBool(key);
    }

    /**
     * Identity here; subclasses translate values of the original graph.
     */
    Object mapValue(Object value) {
        return value;
    }
}
