package app.graph.layout;

import java.io.IOException;

/** ElementWriter written against AttributeOutput (NodeStyleWriter); a GraphWriter is one. */
public interface ObjectWriter extends ElementWriter {
    void write(Object o, AttributeOutput out) throws IOException;

    /**
     * GraphWriter extends AttributeOutput, so this cast always succeeds.
     */
    default void write(Object o, GraphWriter writer) throws IOException {
        write(o, (AttributeOutput) writer);
    }
}
