/*
 * A table-level element that is also a LayoutItem. It maps graph nodes to their NodeLayout items
 * and TableRows through get and set pairs, and finds rows and node layouts at coordinates. It also
 * holds the table insets and exposes rows, columns and node layouts as lists or by index.
 */
package app.graph.layout2;

import app.graph.layout2.Margins;
import app.reflect.Node2;

import java.util.Collection;

public interface TableGroup extends TableElement, LayoutItem {

    public LayoutNode getNode();

    public NodeLayout getNodeAt(double x, double y);

    public NodeLayout getItemOf(Node2 n);

    public void setItemOf(Node2 n, NodeLayout item);

    public Collection getItems();

    public TableRow getRowAt(double x, double y);

    public TableRow getRowOf(Node2 n);

    public void setRowOf(Node2 n, TableRow row);

    public java.util.List getRows();

    public void setInsets(Margins insets);

    public Margins getInsets();

    public java.util.List getColumns();

    public java.util.List getRowList();

    public Collection getNodeLayouts();

    public NodeLayout getLayoutAt(int index);

    public int getLayoutCount();
}
