package graphml.io.output;

/** Writes the objects it knows and marks the event handled; leaves others alone. */
public interface Serializer {
    /**
     * Must mark the event handled, or later serializers also run and, if none does, the write
     * fails.
     */
    void write(WriteContext event) throws SerializationException;
}
