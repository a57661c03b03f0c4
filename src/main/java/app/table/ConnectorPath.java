package app.table;

/** Part of a connector configuration (slot "path" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorPath {
}
