package app.table;

/** Node realizer configuration part, stored under the key a.f.cR. */
public interface ImageConfig extends a.f.cR {
}
