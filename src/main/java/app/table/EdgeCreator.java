/*
 * Single callback that turns a label, canvas, point and tolerance into a HitResult.
 */
package app.table;

public interface EdgeCreator {

    HitResult create(Label label, Canvas canvas, double x, double y, Tolerance tolerance);
}
