package app.table;

/** Style switch of an edge realizer read by the default path calculator: when on, a self-loop gets a bend and a curve. */
public class EdgeStyle {
    /**
     * Off by default; EdgeView.copyFrom reads and writes this field directly.
     */
    boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
