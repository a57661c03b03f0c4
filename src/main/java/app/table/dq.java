package app.table;

/** Label mode part (configuration key a.f.dq); no behaviour is required of it. */
public interface dq extends a.f.dq {
}
