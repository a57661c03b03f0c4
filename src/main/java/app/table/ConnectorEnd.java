package app.table;

/** Part of a connector configuration (slot "end" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorEnd {
}
