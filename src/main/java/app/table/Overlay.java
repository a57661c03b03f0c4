package app.table;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid over the painted area that collects the shapes (edge paths) registered before painting, so
 * that painting edges can look up what lies near them.
 */
public class Overlay {
    static final double CELL = 64;

    private double minX, minY;

    private int cols, rows;

    private List[] cells = new List[0];

    /**
     * Keeps the grid size and drops only the shape lists.
     */
    public void clear() {
        for (int i = 0; i < cells.length; i++) {
            cells[i] = null;
        }
    }

    /** Sets the covered area by its corners and empties the grid. */
    public void setBounds(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        // A partial cell counts as a whole one, so a width of 130 gives ceil(130 / 64) = 3
        // columns. An empty or inverted extent gives 0 columns and an empty grid.
        cols = maxX > minX ? (int) Math.ceil((maxX - minX) / CELL) : 0;
        rows = maxY > minY ? (int) Math.ceil((maxY - minY) / CELL) : 0;
        cells = new List[cols * rows];
    }

    /** Number of grid cells; 0 when the area is empty. */
    public int size() {
        return cells.length;
    }

    public void add(Shape s) {
        Rectangle2D b = s.getBounds2D();
        // A shape is listed in every cell its bounding box touches, so one shape can sit in
        // several cells.
        for (int c = col(b.getMinX()); c <= col(b.getMaxX()); c++) {
            for (int r = row(b.getMinY()); r <= row(b.getMaxY()); r++) {
                // Cells outside the grid are skipped, and a shape lying wholly outside the area is
                // not stored.
                if (c >= 0 && r >= 0 && c < cols && r < rows) {
                    int i = r * cols + c;
                    if (cells[i] == null) {
                        cells[i] = new ArrayList();
                    }
                    cells[i].add(s);
                }
            }
        }
    }

    private int col(double x) {
        // floor, not a cast, so a coordinate just left of minX maps to -1 and is skipped.
        return (int) Math.floor((x - minX) / CELL);
    }

    private int row(double y) {
        return (int) Math.floor((y - minY) / CELL);
    }
}
