package layout;

/** The geometry of an edge path; app.table.EdgeView is one. */
public interface EdgeLayout {
}
