package a.layout;

/** Node geometry passed to node creation. */
public interface RectangleView2D extends layout.RectangleView {
}
