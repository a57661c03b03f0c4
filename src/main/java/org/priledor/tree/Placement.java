/*
 * Holds the size, gaps and horizontal position of one placed item. Every constructor passes on to
 * the seven-argument one, filling any missing gaps and height with 0 and a missing hasParent with
 * true. Only x can change after construction.
 */
package org.priledor.tree;

final class Placement {

    final double width;
    final double height;
    final double leftGap;
    final double rightGap;
    final double topGap;

    final boolean hasParent;

    double x;

    Placement(double width, double x) {
        this(width, x, 0, 0, true);
    }

    Placement(double width, double x, double rightGap, double height) {
        this(width, x, rightGap, height, true);
    }

    Placement(double width, double x, boolean hasParent) {
        this(width, x, 0, 0, hasParent);
    }

    Placement(double width, double x, double rightGap, double height, boolean hasParent) {
        this(width, x, 0, rightGap, height, hasParent);
    }

    /**
     * In the argument order, topGap comes before rightGap and height, and leftGap comes after
     * height.
     */
    Placement(double width, double x, double topGap, double rightGap, double height, boolean hasParent) {
        this(width, x, topGap, rightGap, height, 0, hasParent);
    }

    Placement(double width, double x, double topGap, double rightGap, double height, double leftGap, boolean hasParent) {
        this.height = height;

        this.width = width;
        this.rightGap = rightGap;
        this.x = x;
        this.hasParent = hasParent;

        this.topGap = topGap;
        this.leftGap = leftGap;
    }
}
