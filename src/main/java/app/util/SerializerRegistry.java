package app.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of string serializers per value class (a class without its own serializer uses its
 * nearest superclass's). Serializers extends it and is the shared instance.
 */
public class SerializerRegistry {
    private final Map serializers = new HashMap();

    /**
     * Package-private, so the shared instance is the Serializers subclass.
     */
    SerializerRegistry() {
        // String.valueOf covers strings, booleans and characters, and every Number subclass
        // through the Number entry.
        ValueSerializer plain = (v, t) -> String.valueOf(v);
        register(String.class, plain);
        register(Boolean.class, plain);
        register(Character.class, plain);
        register(Number.class, plain);
        register(Color.class, (v, t) -> {
            Color c = (Color) v;
            String s = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
            // Alpha is appended only when it is not 255. Opaque red gives #FF0000, and red with
            // alpha 128 gives #FF000080.
            return c.getAlpha() == 255 ? s : s + String.format("%02X", c.getAlpha());
        });
        register(BasicStroke.class, (v, t) -> {
            BasicStroke s = (BasicStroke) v;
            // The order is width, cap, join, miter limit, dash phase, then each dash length. A
            // default BasicStroke gives 1.0,2,0,10.0,0.0.
            StringBuilder b = new StringBuilder().append(s.getLineWidth()).append(',').append(s.getEndCap())
                    .append(',').append(s.getLineJoin()).append(',').append(s.getMiterLimit())
                    .append(',').append(s.getDashPhase());
            float[] dash = s.getDashArray();
            // A solid stroke has no dash array and adds nothing here.
            for (int i = 0; dash != null && i < dash.length; i++) {
                b.append(',').append(dash[i]);
            }
            return b.toString();
        });
    }

    public static SerializerRegistry getInstance() {
        return Serializers.getInstance();
    }

    public void register(Class type, ValueSerializer serializer) {
        // A second registration for the same class replaces the first.
        serializers.put(type, serializer);
    }

    /** The serializer for the class or its nearest registered superclass, or null. */
    public ValueSerializer getSerializer(Class type) {
        // Walks superclasses only, never interfaces. Integer resolves through Number, and a null
        // type finds nothing.
        for (Class c = type; c != null; c = c.getSuperclass()) {
            ValueSerializer s = (ValueSerializer) serializers.get(c);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** Throws IllegalArgumentException when no serializer handles the class. */
    public String serialize(Object value, Class type) {
        ValueSerializer s = getSerializer(type);
        if (s == null) {
            throw new IllegalArgumentException("No serializer for " + type);
        }
        // The value is passed as it is; the serializer casts it to the class it handles.
        return s.serialize(value, type);
    }
}
