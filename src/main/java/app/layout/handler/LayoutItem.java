package app.layout.handler;

/** An item at one end of an edge, as node-layout callbacks receive it. */
public interface LayoutItem {
}
