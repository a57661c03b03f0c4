package app.table;

/** Part of a connector configuration (slot "gap" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorGap {
}
