/*
 * One eagerly built registry reached through getInstance, adding converter-style access on top of
 * the inherited serializer lookup.
 */
package app.util;

/**
 * The shared serializer registry, seen through converter names.
 */
public final class Serializers extends SerializerRegistry {
    private static final Serializers INSTANCE = new Serializers();

    private Serializers() {
    }

    public static Serializers getInstance() {
        return INSTANCE;
    }

    public ValueConverter getConverter(Class type) {
        final ValueSerializer s = getSerializer(type);
        // Null when no serializer matches; the converter keeps the serializer found now, not one
        // registered later.
        return s == null ? null : (v, t) -> s.serialize(v, t);
    }

    public String convertToString(Object value, Class type) {
        return serialize(value, type);
    }
}
