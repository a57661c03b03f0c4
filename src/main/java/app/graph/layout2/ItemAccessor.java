/*
 * Uniform view of an indexed sequence of items, each read and written through the item object for
 * a flag, a position, a size and an offset.
 */
package app.graph.layout2;

interface ItemAccessor {

    public void setFlag(Object item, boolean flag);

    public double getPosition(Object item);

    public void setPosition(Object item, double pos);

    public double getSize(Object item);

    public void setSize(Object item, double size);

    public double getOffset(Object item);

    public void setOffset(Object item, double offset);

    public Object getItem(int index);

    public int getCount();
}
