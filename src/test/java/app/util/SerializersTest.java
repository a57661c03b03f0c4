/*
 * Checks that Serializers and SerializerRegistry hand out one shared instance, with default
 * converters for colors and doubles, and that a class with no converter gets null and fails when
 * serialized.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import javax.swing.plaf.ColorUIResource;
import org.junit.Test;

public class SerializersTest {

    @Test
    public void bothNamesShareOneRegistryWithColorDefaults() {
        assertSame(Serializers.getInstance(), SerializerRegistry.getInstance());
        // An opaque color is written as "#RRGGBB": 255, 128, 0 gives FF, 80, 00.
        assertEquals("#FF8000", Serializers.getInstance().convertToString(new Color(255, 128, 0), Color.class));
        // Looking up ColorUIResource yields a serializer that handles Color. Alpha 128 is not
        // opaque, so it is appended as a fourth byte, 80.
        assertEquals("#0000FF80", SerializerRegistry.getInstance()
                .getSerializer(ColorUIResource.class).serialize(new Color(0, 0, 255, 128), Color.class));
        assertEquals("2.5", Serializers.getInstance().getConverter(Double.class).convertToString(2.5, Double.class));
    }

    /**
     * getConverter gives null for an unregistered class, and serialize throws
     * IllegalArgumentException, which the annotation expects.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unregisteredClassHasNoConverterAndFailsToSerialize() {
        assertNull(Serializers.getInstance().getConverter(Object.class));
        SerializerRegistry.getInstance().serialize(new Object(), Object.class);
    }
}
