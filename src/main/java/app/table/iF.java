package app.table;

/** Secondary label part (configuration key a.f.iF); no behaviour is required of it. */
public interface iF extends a.f.iF {
}
