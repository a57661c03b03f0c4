/*
 * Checks that visiting an OptionHandler named Layout with a NodeIterable writes its options to
 * Properties under keys prefixed with the handler name, with colours as hex strings. It also
 * checks that showEditor(null) returns false and that values stay readable.
 */
package a.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.util.Properties;
import org.junit.Test;

public class OptionHandlerTest {

    @Test
    public void visitorWritesQualifiedOptionsAndHeadlessEditorDeclines() {
        app.options.OptionHandler opts = new app.options.OptionHandler("Layout");
        opts.set("MALE_COLOR", Color.BLUE);
        opts.set("spacing", Integer.valueOf(20));
        opts.set("unset", null);
        Properties props = new Properties();
        opts.accept(new NodeIterable(props));
        // The option set to null adds no entry.
        assertEquals(2, props.size());
        assertEquals("#0000FF", props.getProperty("Layout.MALE_COLOR"));
        assertEquals("20", props.getProperty("Layout.spacing"));
        assertFalse(opts.showEditor(null));
        assertEquals(Color.BLUE, opts.get("MALE_COLOR"));
    }
}
