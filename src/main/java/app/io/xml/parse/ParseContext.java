package app.io.xml.parse;

/** The reading context under the name the XML converters use. */
public interface ParseContext extends a.i.a.d.ReadContext {
}
