/*
 * Reads and writes one byte value held on a given node view.
 */
package app.table;

public interface ByteProperty {
    byte getValue(NodeView target);
    void setValue(NodeView target, byte value); 
}
