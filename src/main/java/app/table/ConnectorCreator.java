package app.table;

/** Part of a connector configuration (slot "creator" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorCreator {
}
