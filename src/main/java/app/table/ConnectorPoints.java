package app.table;

/** Part of a connector configuration (slot "points" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorPoints {
}
