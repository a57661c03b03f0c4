package app.table;

/** A bend of an edge realizer as the bend cursor (Cursor) yields it; ControlPoint is the bend class. */
public interface Chain {
}
