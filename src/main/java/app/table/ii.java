package app.table;

/** Bend handler part of a connector configuration (slot "bend"); ControlPointHandler is its contract. */
public interface ii {
}
