package layout;

/** Data-provider keys of the layout package. */
public final class LayoutKeys {
    /** Node to its LabelLayoutData[] (or null). */
    public static final Object NODE_LABELS = "layout.LayoutKeys.NODE_LABELS";

    /**
     * Holds keys only and is never instantiated.
     */
    private LayoutKeys() {
    }
}
