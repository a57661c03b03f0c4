package app.table;

/** The paintable graph area that a layout task shows while it runs. */
interface GraphData extends Paintable {
}
