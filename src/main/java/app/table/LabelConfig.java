package app.table;

/** Node realizer configuration part, stored under the key a.f.e_. */
public interface LabelConfig extends a.f.e_ {
}
