package app.model;

/**
 * A label placement model.
 */
public interface LayoutModel {
}
