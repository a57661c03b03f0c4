package graphml.io.input;

/** The GraphML read context under the realizer serializers' name; see a.i.a.d.ReadContext. */
public interface ReadContext extends a.i.a.d.ReadContext {
}
