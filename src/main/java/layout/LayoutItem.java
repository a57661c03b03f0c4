package layout;

/** An item of a layout referenced by an indexed handle. */
public interface LayoutItem {
}
