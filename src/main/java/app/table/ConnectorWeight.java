package app.table;

/** Part of a connector configuration (slot "weight" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorWeight {
}
