package app.table;

/** Node realizer configuration part, stored under the key a.f.f5. */
public interface FillConfig extends a.f.f5 {
}
