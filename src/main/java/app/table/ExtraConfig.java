package app.table;

/** Node realizer configuration part, stored under the key a.f.eN. */
public interface ExtraConfig extends a.f.eN {
}
