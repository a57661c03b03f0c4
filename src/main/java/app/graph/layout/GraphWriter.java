package app.graph.layout;

import java.io.IOException;

/** GML output stream: scalar pairs and nested "key [ ... ]" sections (same output as AttributeOutput). */
public interface GraphWriter extends AttributeOutput {
    void writeString(String key, String value) throws IOException;

    void writeAttribute(String key, int value) throws IOException;

    void writeAttribute(String key, double value) throws IOException;

    void writeAttribute(String key, boolean value) throws IOException;

    /**
     * Each beginSection needs a matching endSection, as each "key [" needs its "]".
     */
    void beginSection(String key) throws IOException;

    void endSection() throws IOException;
}
