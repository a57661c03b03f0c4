package layout;

import app.reflect.DataProvider;
import java.util.Map;

/** Answers data-provider queries of a copied graph through a delegate of the original. */
public class DelegatingStage {
    private final Map mapping;
    private final DataProvider delegate;

    /** mapping: copy item to original item. */
    public DelegatingStage(Map mapping, DataProvider delegate) {
        this.mapping = mapping;
        this.delegate = delegate;
    }

    static Map mapping(DelegatingStage s) {
        return s.mapping;
    }

    static DataProvider delegate(DelegatingStage s) {
        return s.delegate;
    }
}
