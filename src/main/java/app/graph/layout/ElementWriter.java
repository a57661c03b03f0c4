package app.graph.layout;

import java.io.IOException;

/** Writes the GML entries of one object into the current section. */
public interface ElementWriter {
    /**
     * o is untyped; an implementation gets whatever object the caller passes.
     */
    void write(Object o, GraphWriter writer) throws IOException;
}
