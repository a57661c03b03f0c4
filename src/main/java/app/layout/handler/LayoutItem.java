package app.layout.handler;

/** An item passed with the layout events of a LayoutHandler. */
public interface LayoutItem {
}
