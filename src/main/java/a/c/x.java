package a.c;

import app.table.NodeView;

/**
 * Node-label model with discrete positions: a bit mask of the allowed positions around (N 0x1 ...
 * SE 0x80, at the distance outside the node) and inside the node (centre 0x100 ... bottom right
 * 0x10000, inset by the distance). The parameter is the Integer position bit.
 */
public class x implements a.layout.LabelModel {
    /** Per position bit: horizontal and vertical place (-1 before, 0 start, .5 middle, 1 end, 2 after). */
    static final double[][] PLACES = {{.5, -1}, {-1, -1}, {2, -1}, {2, .5}, {-1, .5}, {.5, 2}, {-1, 2}, {2, 2},
            {.5, .5}, {.5, 1}, {.5, 0}, {0, .5}, {1, .5}, {0, 0}, {1, 0}, {0, 1}, {1, 1}};
    /**
     * Fixed once built. Bits with no entry in PLACES are never chosen by createParameter.
     */
    final int mask;
    /**
     * Changing it moves every later placement, both outside and inside.
     */
    double distance;

    public x(int candidateMask, double distance) {
        this.mask = candidateMask;
        this.distance = distance;
    }

    public int getCandidateMask() {
        return mask;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double d) {
        distance = d;
    }

    /** True for an Integer holding one position bit of the mask. */
    public boolean isValidParameter(Object param) {
        if (!(param instanceof Integer)) {
            return false;
        }
        int p = ((Integer) param).intValue();
        // Exactly one bit set (p & (p - 1) clears the lowest one), and that bit allowed by the
        // mask.
        return p != 0 && (p & (p - 1)) == 0 && (p & mask) != 0;
    }

    public Object getDefaultParameter() {
        // The centre is preferred when allowed, otherwise the lowest allowed bit.
        return new Integer((mask & 0x100) != 0 ? 0x100 : Integer.lowestOneBit(mask));
    }

    public Object createParameter(a.geom.OrientedRectangle box, NodeView node) {
        double w = box.getWidth(), h = box.getHeight();
        // Top-left corner of the box, as in s: anchor plus height times the up vector.
        double bx = box.getAnchorX() + h * box.getUpX(), by = box.getAnchorY() + h * box.getUpY();
        int best = ((Integer) getDefaultParameter()).intValue();
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < PLACES.length; i++) {
            // Only allowed positions compete. On equal distance the lower bit is kept, because the
            // comparison is strict.
            if ((mask & (1 << i)) != 0) {
                double[] p = topLeft(i, w, h, node);
                double d = Math.hypot(p[0] - bx, p[1] - by);
                if (d < bestD) {
                    bestD = d;
                    best = 1 << i;
                }
            }
        }
        return new Integer(best);
    }

    public a.geom.OrientedRectangle getLabelPlacement(a.geom.Size size, NodeView node, Object param) {
        // An invalid parameter places the label at the default position rather than failing.
        int bit = isValidParameter(param) ? ((Integer) param).intValue() : ((Integer) getDefaultParameter()).intValue();
        double[] p = topLeft(Integer.numberOfTrailingZeros(bit), size.width, size.height, node);
        // Anchor at the lower-left corner, with the up vector (0, -1).
        return new a.geom.OrientedRectangle(p[0], p[1] + size.height, size.width, size.height, 0, -1);
    }

    double[] topLeft(int index, double w, double h, NodeView n) {
        double[] f = PLACES[index];
        return new double[]{place(f[0], n.getX(), n.getWidth(), w), place(f[1], n.getY(), n.getHeight(), h)};
    }

    /**
     * Example: node start 0, extent 100, label 20, distance 4 gives before -24, after 104, middle
     * 40, start 4, end 76. The middle ignores the distance.
     */
    private double place(double f, double start, double extent, double size) {
        if (f < 0) {
            return start - size - distance;
        }
        if (f > 1) {
            return start + extent + distance;
        }
        if (f == .5) {
            return start + (extent - size) / 2;
        }
        return f == 0 ? start + distance : start + extent - size - distance;
    }
}
