package app.table;

/**
 * Reads and writes one byte-valued property of an edge view.
 */
public interface ByteProperty {
    byte getValue(LabelledEdge target);
    void setValue(LabelledEdge target, byte value); 
}
