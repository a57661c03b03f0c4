package app.table;

/**
 * A view input mode; modes form a chain through their parent. MouseInputMode, ToolBase, HandleTool
 * and MouseRouter extend it.
 */
public abstract class InputMode {
    /**
     * A mode starts enabled.
     */
    private boolean enabled = true;
    /**
     * Set only within this package; getParent is the public view of it.
     */
    InputMode parent;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** The mode that handed control to this one, null at the top. */
    public InputMode getParent() { return parent; }
}
