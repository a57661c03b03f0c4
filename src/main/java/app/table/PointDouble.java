package app.table;

/** An opaque port or anchor offset value (AnchorOffset is one). */
public interface PointDouble {
}
