/*
 * Finds what lies at a canvas point within a tolerance.
 */
package app.table;

public interface HitLocator {
    public HitResult locate(Canvas c, double x, double y,
                            Tolerance tol);
}
