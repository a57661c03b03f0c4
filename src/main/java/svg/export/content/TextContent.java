package svg.export.content;

import java.io.IOException;
import java.io.Reader;

/** Text content (such as embedded SVG) read completely from a character stream. */
public class TextContent {
    private final String text;

    /** Reads the whole stream; a failing stream gives the text read so far. */
    public TextContent(Reader reader) {
        StringBuilder b = new StringBuilder();
        char[] buf = new char[4096];
        try {
            // Ends at -1, the end of the stream. With a non-empty buffer, read never returns 0.
            for (int n; (n = reader.read(buf)) > 0; ) {
                b.append(buf, 0, n);
            }
        } catch (IOException e) {
            // keep what was read
        }
        // The text is fixed here; the reader is never closed by this class.
        text = b.toString();
    }

    public String getText() {
        return text;
    }
}
