package app.layout.orthogonal.keys;

/** Data-provider keys of the orthogonal layout. */
public final class DataKeys {
    /** Node to its label layouts (LabelLayoutData[]); same key as layout.LayoutKeys.NODE_LABELS. */
    public static final Object NODE_LABEL_KEY = layout.LayoutKeys.NODE_LABELS;

    /**
     * Constants only; the private constructor prevents instances.
     */
    private DataKeys() {
    }
}
