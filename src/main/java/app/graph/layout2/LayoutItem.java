/*
 * Container of TableRow children, read by index, as a list, as the first child, or at an int y or
 * x coordinate.
 */
package app.graph.layout2;

import java.util.List;

public interface LayoutItem {

    public TableRow getFirstChild();

    public TableRow getChildAt(int y);

    public TableRow getColumnAt(int x);

    public int getChildCount();

    public List getChildren();
}
