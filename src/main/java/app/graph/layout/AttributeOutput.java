package app.graph.layout;

import java.io.IOException;

/** GML output as NodeStyleWriter names it: scalar attributes and nested elements. */
public interface AttributeOutput {
    void attribute(String key, double value) throws IOException;

    void attribute(String key, int value) throws IOException;

    void attribute(String key, boolean value) throws IOException;

    void stringAttribute(String key, String value) throws IOException;

    /**
     * Each startElement needs a matching endElement.
     */
    void startElement(String key) throws IOException;

    void endElement() throws IOException;
}
