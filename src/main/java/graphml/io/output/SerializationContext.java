package graphml.io.output;

/** The GraphML write context under the realizer serializers' name; see a.i.a.output.WriteContext. */
public interface SerializationContext extends a.i.a.output.WriteContext {
}
