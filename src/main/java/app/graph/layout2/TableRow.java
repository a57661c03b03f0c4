package app.graph.layout2;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * One table element laid out along x (the file format's Column). Width, length, offset and height
 * all name its size; minimum width and extent its minimum; margin and insets its insets.
 */
public interface TableRow extends LayoutItem {

    public LayoutItem getParent();

    public int getIndex();

    public boolean isSelected();

    public boolean isVisible();

    public double getWidth();

    public double getLength();

    public double getOffset();

    public double getHeight();

    public void setWidth(double width);

    /**
     * setOffset and setHeight also set the size; their parameter is a width.
     */
    public void setOffset(double width);

    public void setHeight(double width);

    public double getMinimumWidth();

    public double getExtent();

    public void setMinimumWidth(double minWidth);

    /**
     * getMargin and getInsets name the same insets.
     */
    public Margins getMargin();

    public Margins getInsets();

    public void setMargin(Margins margin);

    public List getSubRows();

    public Rectangle2D getBounds();

    public void clear();
}
