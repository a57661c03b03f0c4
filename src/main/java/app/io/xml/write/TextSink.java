package app.io.xml.write;

/** The XML writer as a sink for character data. */
public interface TextSink {
    /** Writes escaped character data into the current element. */
    void writeText(String text);
}
