package app.table;

/** Byte property part of a node realizer configuration (key a.f.cC). */
public interface BytePropertyConfig extends a.f.cC, ByteProperty {
}
