package app.table;

/** Marker parameter of ConnectorRegistry's package constructor. */
final class ConstructorMarker {
}
