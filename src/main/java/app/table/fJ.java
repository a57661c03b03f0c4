package app.table;

/** Label style part (configuration key a.f.fJ); no behaviour is required of it. */
public interface fJ extends a.f.fJ {
}
