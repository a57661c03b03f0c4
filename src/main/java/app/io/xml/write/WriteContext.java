package app.io.xml.write;

/** The writing context under the name the XML writers use. */
public interface WriteContext extends a.i.a.output.WriteContext {
}
