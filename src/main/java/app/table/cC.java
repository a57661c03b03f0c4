package app.table;

/** Byte property part of a node realizer configuration (key a.f.cC). */
public interface cC extends a.f.cC, ByteProperty {
}
